package ai.cyvevia.video.editor

/**
 * Runs the preset loader of the login use case, then sets [EditorViewModel.presetsLoaded].
 */
internal class EditorInitialLoader(
    private val viewModel: EditorViewModel
) {

    suspend fun load() {
        viewModel.loginUseCase.get().loginPreset.runSuspendTask()
        // Set only after load returns; if load throws, the flag stays unchanged.
        viewModel.presetsLoaded = true
    }

}
