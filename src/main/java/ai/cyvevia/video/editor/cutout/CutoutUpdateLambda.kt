/*
 * First add-mask callback passed by mask generation; ignores the record, enqueues the current
 * frame.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutAddMaskRecord

class CutoutUpdateLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke(record: CutoutAddMaskRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
