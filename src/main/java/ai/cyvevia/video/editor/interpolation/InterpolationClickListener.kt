/*
 * Routes clicks from the interpolation screen's controls to one action, chosen by the integer
 * given at construction, and runs each branch in the fragment's scope. Actions 1 and 2 step the
 * player one frame back or forward. Action 3 edits the mark sets at the current frame and then
 * refreshes the mark button. Action 4 resets every mark and the threshold, action 5 opens a
 * numeric threshold input, and any other value slides the side panel away. Mark edits change
 * markFlows' two mutable sets and then call publishMarks.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.App
import ai.cyvevia.video.editor.text.view.ParamsInputType
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import convert.getScreenWidth
import kotlinx.coroutines.flow.update
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer

class InterpolationClickListener(val fragment: InterpolationFragment, val action:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.run {
                // Leaving with pending work (bad-frame mode on, or any mark present) asks for
                // confirmation first; otherwise the fragment exits at once.
                if (interpolationViewModel.badFrameMode.value) {
                    showExitDialog()
                } else if (interpolationViewModel.marks.value.isNotEmpty()) {
                    showExitDialog()
                } else {
                    exitFragment()
                }
            }
            // Actions 1 and 2 pass the neighbouring index straight to seekTo; e.g. at frame 10
            // they request 9 and 11, and at frame 0 action 1 requests -1.
            1 -> fragment.run {
                viewModel.seekTo(viewModel.currentFrameFlow.value - 1)
            }
            2 -> fragment.run {
                viewModel.seekTo(viewModel.currentFrameFlow.value + 1)
            }
            3 -> fragment.run {
                when (interpolationViewModel.markButtonFlow.value) {
                    MarkButtonState.AddMark -> {
                        val position = viewModel.currentFrameFlow.value
                        val markFlows = interpolationViewModel.markFlows
                        // Adding a mark first undoes an earlier removal at this frame, and only
                        // adds the frame to badFrames when no such removal exists, so this path
                        // does not leave one frame in both sets.
                        if (markFlows.removedMarks.contains(position)) {
                            markFlows.removedMarks.remove(position)
                        } else {
                            markFlows.badFrames.add(position)
                        }
                        markFlows.publishMarks()
                    }
                    MarkButtonState.RemoveMark -> {
                        val position = viewModel.currentFrameFlow.value
                        val markFlows = interpolationViewModel.markFlows
                        // Mirrors the add case: a frame added to badFrames is dropped, and any
                        // other frame is recorded as a removed mark.
                        if (markFlows.badFrames.contains(position)) {
                            markFlows.badFrames.remove(position)
                        } else {
                            markFlows.removedMarks.add(position)
                        }
                        markFlows.publishMarks()
                    }
                    MarkButtonState.AddBadFrame -> {
                        val position = viewModel.currentFrameFlow.value
                        val markFlows = interpolationViewModel.markFlows
                        // Builds a new set instead of mutating the current value, so the StateFlow
                        // gets a distinct object to compare; mutating in place would leave old and
                        // new equal and emit nothing.
                        val set = HashSet<Int>()
                        set.addAll(markFlows.selectionFlow.value)
                        set.add(position)
                        markFlows.selectionFlow.update { set }
                    }
                    MarkButtonState.RemoveBadFrame -> {
                        val position = viewModel.currentFrameFlow.value
                        val markFlows = interpolationViewModel.markFlows
                        val set = HashSet<Int>()
                        set.addAll(markFlows.selectionFlow.value)
                        set.remove(position)
                        markFlows.selectionFlow.update { set }
                    }
                    MarkButtonState.Unavailable -> {}
                }
                // Re-evaluates the button state for the current frame after every branch,
                // including Unavailable, which changes nothing.
                interpolationViewModel.updateMarkButton(viewModel.currentFrameFlow.value, videoInfo.totalFrameCount)
            }
            4 -> fragment.run {
                val markFlows = interpolationViewModel.markFlows
                // Clears both sets before a single publish, so observers see one empty update and
                // not an intermediate state.
                markFlows.badFrames.clear()
                markFlows.removedMarks.clear()
                markFlows.publishMarks()
                binding.seekBarThreshold.setProgress(2)
                interpolationViewModel.updateMarkButton(viewModel.currentFrameFlow.value, videoInfo.totalFrameCount)
            }
            5 -> fragment.run {
                val context = requireContext()
                val text = binding.tvThreshold.text.toString()
                // The dialog is seeded with the threshold label's current text; the confirmed
                // input goes to onFrameInputConfirmed with the context captured before the dialog
                // opened.
                ParamsInputLayer(requireActivity(), ParamsInputConfig(text, ParamsInputType.Number)).show { input ->
                    onFrameInputConfirmed(context, input)
                }
            }
            else -> fragment.run {
                val screenWidth = App.instance.applicationContext.getScreenWidth()
                // Returns the main panel to offset 0 and pushes the side panel one screen width to
                // the right over animDuration; bad-frame mode is cleared at once, without waiting
                // for the animation.
                val panelAnimator = ObjectAnimator.ofFloat(binding.layoutMainPanel, "translationX", 0f)
                val badFrameAnimator = ObjectAnimator.ofFloat(binding.layoutSidePanel, "translationX", screenWidth)
                panelAnimator.duration = animDuration
                badFrameAnimator.duration = animDuration
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(panelAnimator, badFrameAnimator)
                animatorSet.start()
                interpolationViewModel.badFrameMode.update { false }
            }
        }
    }
}
