package ai.cyvevia.video.editor

/**
 * Resets the view model's state flow to null.
 */
class ClearStateLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        val flow = viewModel.clearStateFlow
        // Retries until the swap succeeds, so the flow ends null even if another writer races.
        do {
            val value = flow.value
        } while (!flow.compareAndSet(value, null))
    }
}
