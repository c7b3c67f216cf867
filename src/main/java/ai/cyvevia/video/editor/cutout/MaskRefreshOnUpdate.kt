/*
 * Passed as the redo hook of BackwardProgressJob's history record; it re-enqueues whichever frame
 * is current when called.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutTrackRecord

internal class MaskRefreshOnUpdate(
    private val viewModel: CutoutViewModel
) {
    /**
     * 刷新当前帧的mask
     */
    suspend operator fun invoke(record: CutoutTrackRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
