package ai.cyvevia.video.editor

suspend fun ViewModelContinuation(viewModel: EditorViewModel) {
    // Suspends until refreshLayerEntity returns, so callers resume only after the refresh.
    viewModel.refreshLayerEntity(null)
}
