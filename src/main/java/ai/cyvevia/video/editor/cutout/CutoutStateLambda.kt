/*
 * Add-mask history callback that ignores the record and enqueues the current frame again.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutAddMaskRecord

class CutoutStateLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke(record: CutoutAddMaskRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
