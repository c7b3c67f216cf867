/*
 * Shows or hides a layer of a composition by setting its enabled flag through the editing
 * repository, and reports whether that write succeeded.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class UpdateSubLayerBindUseCase(
    private val editingProjectRepository: ProjectEditingRepository
) {
    /**
     * The layer is matched by guid first, and by trackIndex only when no guid matches. A missing
     * composition, a null layer list or neither match gives false without writing.
     */
    suspend operator fun invoke(
        compositionId: String,
        layerId: String,
        trackIndex: Int,
        visible: Boolean
    ): Boolean {
        val composition = editingProjectRepository.findComposition(compositionId) ?: return false
        val layers = composition.layers ?: return false
        val maskSourceTrack = layers.find { it.guid == layerId }
            ?: layers.getOrNull(trackIndex)
            ?: return false
        return editingProjectRepository.setLayerEnabled(
            projectId = composition.guid,
            layerId = maskSourceTrack.guid,
            enabled = visible
        )
    }
}
