/*
 * Takes an add-mask record, ignores it, and passes the view model's current frame to enqueueFrame
 * again.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutAddMaskRecord

class CutoutStateRefreshLambda(
    private val viewModel: CutoutViewModel
) : suspend (CutoutAddMaskRecord) -> Unit {
    override suspend fun invoke(record: CutoutAddMaskRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
