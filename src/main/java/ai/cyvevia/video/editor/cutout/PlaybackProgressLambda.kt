/*
 * Steps the cutout backward frame by frame from the current frame while publishing busy state and
 * percent progress, then pushes the before and after masks as one undoable history record.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.collect.gen.editpanelaction.GenCutoutPanelAction.Action
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction.EditPanelActionData
import app.collect.EventReporter
import cutout.history.CutoutTrackRecord
import kotlinx.coroutines.flow.update

class PlaybackProgressLambda(private val viewModel: CutoutViewModel, private val op: Boolean) {

    suspend fun run() {
        viewModel.dirty = true
        viewModel.busyState.update { true }
        val masks = viewModel.masksFlow.value
        val playedMask = HashMap(masks)
        var remaining = viewModel.currentFrame

        // 最多只能跑到上一个有mask的帧
        val start = if (!op) {
            var f = viewModel.currentFrame
            while (f > 0 && masks[f - 1 + viewModel.params.offset] == null) {
                f--
            }
            f
        } else {
            0
        }
        val total = viewModel.currentFrame - start
        var processed = 0
        while (remaining > start) {
            // Clearing dirty elsewhere ends the loop early and reports a stop event, but history
            // is still recorded.
            if (!viewModel.dirty) {
                val type = EditPanelActionData("cutout_panel_action", null, null, null, null, Action.FORWARD_STOP.value)
                EventReporter.report(type, "edit_panel_action")
                break
            }
            remaining--
            viewModel.stepBackward(viewModel.currentFrame)
            processed++
            viewModel.indexState.update { (processed.toFloat() / total * 100).toInt() }
        }
        viewModel.busyState.update { false }
        viewModel.historyManager.pushRecordWithLambdas(
            CutoutTrackRecord(
                playedMask,
                HashMap(viewModel.maskState.value),
                viewModel.maskState
            ), ViewModelRefreshLambda(viewModel, null), ViewModelReloadLambda(viewModel, null)
        )
    }
}
