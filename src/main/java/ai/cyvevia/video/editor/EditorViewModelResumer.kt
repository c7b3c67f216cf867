package ai.cyvevia.video.editor

/**
 * Resumes the suspended [EditorViewModel.selectPreset] call.
 */
class EditorViewModelResumer(private val viewModel: EditorViewModel) {
    /**
     * Calls selectPreset with null and suspends until that call finishes.
     */
    suspend fun resume() {
        viewModel.selectPreset(null)
    }
}
