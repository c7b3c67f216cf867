package ai.cyvevia.video.editor

/**
 * Calls get() on blurUseCases and discards the result.
 */
internal suspend fun EditorViewModel.viewModelWarmupJob() {
    blurUseCases.get()
}
