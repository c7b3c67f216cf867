/*
 * Loads the given layer's page for the current project, flags it in the current composition and
 * changes its layer index, stopping quietly if either lookup returns null.
 */
package ai.cyvevia.video.editor

internal suspend fun EditorLayerLoader(viewModel: EditorViewModel, layerId: String) {
    val pubId = viewModel.uiState.projectId.value
    val project = viewModel.speedRepository.projectManageRepository.loadPage(pubId, layerId) ?: return
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    viewModel.clipFlagUseCase(composition.guid, project.guid, true)
    viewModel.changeLayerIndex(composition, project, true)
}
