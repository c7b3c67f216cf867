/*
 * Logs the request, then flips the lock flag of the composition found for projectId.
 */
package ai.cyvevia.video.editor

import log.AppLogger

suspend fun CompositionPreRenderToggle(viewModel: EditorViewModel, projectId: String) {
    val projectEditingRepository = viewModel.projectEditingRepository
    AppLogger.get().log("toggleCompositionPreRenderState $projectId")
    // If no composition is found, nothing is changed.
    val compositionInfo = projectEditingRepository.findComposition(projectId) ?: return
    projectEditingRepository.setProjectLocked(projectId, !compositionInfo.isLocked)
}
