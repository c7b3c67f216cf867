/*
 * Finishes a cutout session. Video with masks exports on the IO dispatcher and returns without
 * calling onComplete. Video without masks applies a null result, and an image commits the cutout;
 * both then call onComplete.
 */
package ai.cyvevia.video.editor.cutout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CutoutCompletionLambda(
    private val viewModel: CutoutViewModel,
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke() {
        if (viewModel.params.isVideo) {
            if (viewModel.masksFlow.value.isNotEmpty()) {
                withContext(Dispatchers.IO) { CutoutVideoExportLambda(viewModel).invoke() }
                return
            }
            viewModel.applyResult(null)
            onComplete.invoke()
        } else {
            CutoutViewModel.commitCutout(viewModel)
            onComplete.invoke()
        }
    }
}
