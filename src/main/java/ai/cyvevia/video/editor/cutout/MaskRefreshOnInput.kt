/*
 * Re-enqueues whichever frame is current when called, not a frame taken from the passed record.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutAddMaskRecord

internal class MaskRefreshOnInput(
    private val viewModel: CutoutViewModel
) {
    /**
     * 刷新当前帧的mask
     */
    suspend operator fun invoke(record: CutoutAddMaskRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
