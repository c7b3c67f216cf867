/*
 * Clears every mask as one history step. It copies the masks map and pushes the copy, the live
 * flow and two frame-refresh callbacks as a reset-all record. It then empties the flow and queues
 * the current frame again.
 */
package ai.cyvevia.video.editor.cutout

import cutout.history.CutoutResetAllRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class CutoutStateSyncLambda(
    private val viewModel: CutoutViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stateFlow = viewModel.masks
        // The copy must be taken before the flow is emptied below, so the record keeps the old
        // masks.
        val snapshot = HashMap(stateFlow.value)
        val record = CutoutResetAllRecord(snapshot, stateFlow)

        viewModel.historyManager.pushRecordWithLambdas(
            record,
            CutoutRefreshOnEventLambda(viewModel),
            CutoutRefreshOnErrorLambda(viewModel)
        )

        stateFlow.update {
            hashMapOf()
        }

        viewModel.enqueueFrame(viewModel.getCurrentFrame())
    }
}
