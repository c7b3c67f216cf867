/*
 * Reset-record history callback; ignores its record and re-enqueues the current frame, same as
 * refresh.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutResetCurrentRecord

class CutoutResetLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke(record: CutoutResetCurrentRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
