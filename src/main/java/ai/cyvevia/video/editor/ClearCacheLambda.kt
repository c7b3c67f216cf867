/*
 * Suspending callable that clears the editor view model's ui state when invoked.
 */
package ai.cyvevia.video.editor

internal class ClearCacheLambda(
    private val model: EditorViewModel
) {
    suspend operator fun invoke() {
        model.uiState.clear()
    }
}
