/*
 * Collects the VIP record list flow until cancelled, and collectLatest cancels an unfinished local
 * update whenever a newer list arrives.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

class ObserveFlowAction(private val viewModel: EditorViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            with(rewardVideoManager) {
                vipRecordManager.listFlow.collectLatest { vipRecords ->
                    vipRecords.updateLocalVipRecords()
                }
            }
        }
    }
}
