/*
 * Reset-record history callback; ignores the record and enqueues the view model's current frame.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutResetCurrentRecord

class CutoutRefreshLambda(private val viewModel: CutoutViewModel) {
    suspend operator fun invoke(record: CutoutResetCurrentRecord) {
        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
