/*
 * Awaits the text use case, or starts it with a new loading coroutine.
 */
package ai.cyvevia.video.editor

class TextUseCaseRunner(val viewModel: EditorViewModel) {
    suspend fun run() {
        viewModel.textUseCase.awaitOrStart(EditorLoadingCoroutine(null, viewModel))
    }
}
