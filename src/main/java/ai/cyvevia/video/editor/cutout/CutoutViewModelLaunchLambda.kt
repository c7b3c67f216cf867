/*
 * When invoked, calls the view model's historyManager.redo() inside the block handed to
 * textUseCase.awaitOrStart.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.CoroutineScope

class CutoutViewModelLaunchLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke(engine: CoroutineScope) {
        with(viewModel) {
            textUseCase.awaitOrStart {
                historyManager.redo()
            }
        }
    }
}
