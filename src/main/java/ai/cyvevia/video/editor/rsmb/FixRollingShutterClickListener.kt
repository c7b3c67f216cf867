/*
 * Handles the taps on the fix-rolling-shutter screen, with the constructor's action code choosing
 * what happens. Code 0 seeks one frame back, 1 seeks one frame forward, 2 toggles the repair mark
 * on the frame under the playhead, and any other code leaves the screen. Before a seek or a
 * toggle, the player is paused, and the frame bar's scroller is force-finished when
 * exportCancelled is true. A toggle writes the new mark set into the fragment's model, passes that
 * set to the play view model, queues the current frame again and then recomputes the button state.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.collect.gen.customaction.GenRsmbAction
import app.collect.EventReporter
import android.view.View
import kotlinx.coroutines.flow.update

/**
 * FixRollingShutterEffectFragment 点击事件监听
 *
 */
internal class FixRollingShutterClickListener(private val fragment: FixRollingShutterEffectFragment, private val action: Int) :
        View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // 上一帧
            0 -> {
                fragment.viewModel.stopPlayback()
                if (fragment.viewModel.exportCancelled.value) {
                    fragment.binding.frameBar.frameList.scroller.forceFinished(true)
                }
                var currentFrame = fragment.viewModel.positionFlow.value
                // At frame 0 this gives -1, which is passed to seekTo unchanged.
                currentFrame--
                fragment.viewModel.seekTo(currentFrame)
            }
            // 下一帧
            1 -> {
                fragment.viewModel.stopPlayback()
                if (fragment.viewModel.exportCancelled.value) {
                    fragment.binding.frameBar.frameList.scroller.forceFinished(true)
                }
                var currentFrame = fragment.viewModel.positionFlow.value
                // At the last frame this goes past it, and the value is passed to seekTo
                // unchanged.
                currentFrame++
                fragment.viewModel.seekTo(currentFrame)
            }
            // 修复 / 撤销当前帧
            2 -> {
                fragment.viewModel.stopPlayback()
                if (fragment.viewModel.exportCancelled.value) {
                    fragment.binding.frameBar.frameList.scroller.forceFinished(true)
                }
                when(fragment.model.fixStatusFlow.value){
                    FixBtnStatus.FIX -> {
                        val model = fragment.model
                        val frame = fragment.viewModel.positionFlow.value
                        // The flow's current set is copied rather than changed in place. The flow
                        // compares values by equality, so it emits only when the contents differ.
                        val badFrames = HashSet<Int>()
                        badFrames.addAll(model.badFrameSet.value)
                        badFrames.add(frame)
                        model.badFrameSet.update { badFrames }
                        val playViewModel = fragment.viewModel
                        // badFrameSetFlow is the read-only view of badFrameSet, so this hands over
                        // the set just stored. getRotation and getPlayer read it to choose how the
                        // current frame is drawn.
                        playViewModel.badFrameList = fragment.model.badFrameSetFlow.value
                        // Queues the frame under the playhead again so that it is handled with the
                        // changed set.
                        playViewModel.enqueueFrame(playViewModel.currentFrame)
                    }
                    FixBtnStatus.UNDO -> {
                        val model = fragment.model
                        val frame = fragment.viewModel.positionFlow.value
                        val badFrames = HashSet<Int>()
                        badFrames.addAll(model.badFrameSet.value)
                        badFrames.remove(frame)
                        model.badFrameSet.update { badFrames }
                        val playViewModel = fragment.viewModel
                        playViewModel.badFrameList = fragment.model.badFrameSetFlow.value
                        playViewModel.enqueueFrame(playViewModel.currentFrame)
                    }
                    else -> Unit
                }
                // Runs after every toggle, including when the status was neither FIX nor UNDO, so
                // the button follows the updated set and position.
                fragment.model.updateFixStatus(fragment.viewModel.positionFlow.value, fragment.videoInfo.totalFrameCount)
                // Reported on every toggle tap, whatever the status was.
                EventReporter.report("rsmb_action", null, null, GenRsmbAction.Action.REPAIRE.value, "custom_action")
            }
            else -> fragment.exitFragment()
        }
    }
}
