/*
 * Calls stepForward frame by frame from the current frame up to an end frame, keeping busyState
 * true and reporting percent progress through indexState. Setting viewModel.dirty to false, as
 * action 1 of CutoutFragmentAction does, stops it early and sends a stop event. The mask map is
 * copied before and after the pass, and both copies go into one history record.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import cutout.history.CutoutTrackRecord
import analytics.EventTracker
import kotlinx.coroutines.flow.update

internal class BackwardProgressJob(
    private val viewModel: CutoutViewModel,
    private val reverse: Boolean
) {
    /**
     * 逐帧抠图，直到下一个已有mask的帧（或最后一帧），结束后记录历史
     */
    suspend fun run() {
        val params = viewModel.params
        viewModel.dirty = true

        viewModel.busyState.update { true }

        // 记录旧的帧数据
        val oldMasks = HashMap(viewModel.masksFlow.value)

        // 获取处理的结束帧
        val frameEndValue = if (!reverse) {
            // 找到下一个已有mask的帧之前的位置
            var resultFrame = viewModel.getCurrentFrame()
            while (resultFrame < params.frameCount - 1) {
                // Mask keys include params.offset. Example: current frame 3, offset 0, mask at key
                // 6: keys 4 and 5 are empty, key 6 stops the scan, so the end frame is 5.
                if (oldMasks[resultFrame + 1 + params.offset] != null) {
                    break
                }

                resultFrame++
            }

            resultFrame
        } else {
            params.frameCount - 1
        }

        // If the end equals the current frame, the range is empty and total is 0, so neither the
        // loop nor the division runs.
        val range = viewModel.getCurrentFrame() + 1..frameEndValue
        val total = frameEndValue - viewModel.getCurrentFrame()
        var count = 0
        var stopped = false
        for (frame in range) {
            if (!viewModel.dirty) {
                stopped = true
                break
            }

            // The loop variable is not passed; each step uses whatever getCurrentFrame returns at
            // that moment.
            CutoutViewModel.stepForward(viewModel, viewModel.getCurrentFrame())

            // 更新进度百分比
            count++;
            viewModel.indexState.update { (count.toFloat() / total * 100).toInt() }
        }

        // 中途停止时上报
        if (stopped) {
            val panelAction = GenCutoutPanelAction.Action.BACKWARD_STOP
            EventTracker.track(
                GenEditPanelAction.EditPanelActionData(
                    "cutout_panel_action", null, null, null, null, panelAction.value
                ),
                "edit_panel_action"
            )
        }

        viewModel.busyState.update { false }

        // 记录本次修改到历史
        val newMasks = HashMap(viewModel.masks.value)
        val record = CutoutTrackRecord(
            lastMaskInfo = oldMasks,
            currentMaskInfo = newMasks,
            dataStore = viewModel.masks
        )
        viewModel.historyManager.pushRecordWithLambdas(
            record,
            block = MaskRefreshOnRequest(viewModel)::invoke,
            redoBlock = MaskRefreshOnUpdate(viewModel)::invoke,
        )
    }
}
