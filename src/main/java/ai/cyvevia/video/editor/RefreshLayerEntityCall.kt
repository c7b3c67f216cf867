package ai.cyvevia.video.editor

/**
 * Calls refreshLayerEntity on the view model with a null argument.
 */
suspend fun refreshLayerEntityOf(viewModel: EditorViewModel) {
    viewModel.refreshLayerEntity(null)
}
