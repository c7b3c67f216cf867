/*
 * Takes a reset-all record, ignores it, and passes the view model's current frame to enqueueFrame
 * again.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutResetAllRecord

class CutoutRefreshOnErrorLambda(
    private val viewModel: CutoutViewModel
) : suspend (CutoutResetAllRecord) -> Unit {
    override suspend fun invoke(record: CutoutResetAllRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
