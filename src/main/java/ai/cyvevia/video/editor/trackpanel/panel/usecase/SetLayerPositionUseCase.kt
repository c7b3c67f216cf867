package ai.cyvevia.video.editor.trackpanel.panel.usecase

import app.timeline2.AudioContent
import app.timeline2.VideoContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class SetLayerPositionUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
) {
    /**
     * x and y are stored unchanged as the fade-in and fade-out times. Only video and audio content are
     * accepted. Composition content, any other type or a failed lookup returns false.
     */
    suspend fun setLayerOffset(projectGuid: String, layerGuid: String, x: Float, y: Float): Boolean {
        val composition = editingProjectRepository.findComposition(projectGuid) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        val oldContent = layer.content ?: return false
        val content = when (oldContent) {
            is VideoContent -> {
                oldContent.copy(
                    audioInfo = oldContent.audioInfo.copy(fadeInTime = x, fadeOutTime = y)
                )
            }

            is AudioContent -> {
                oldContent.copy(
                    audioInfo = oldContent.audioInfo.copy(fadeInTime = x, fadeOutTime = y)
                )
            }

            else -> return false
        }
        val newLayer = layer.copy(content = content)

        return editingProjectRepository.updateLayerOrder(composition.guid, newLayer)
    }
}
