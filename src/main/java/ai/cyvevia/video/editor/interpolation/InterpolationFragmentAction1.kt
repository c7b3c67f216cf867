/*
 * Wraps one-argument callbacks for the interpolation fragment, chosen by the action number given
 * at construction; each branch casts the argument to the Int or Boolean it needs. Branch 0 and the
 * default branch both fetch frame data only once the view lifecycle is resumed: branch 0 blocks
 * its calling thread, and the default suspends in the view model's IO scope. Branch 3 either
 * exports frames behind a loading dialog or enters bad-frame mode, depending on whether a media
 * item is selected.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.customaction.GenToolUseAction
import ai.cyvevia.video.editor.utils.AppPreferences
import app.collect.EventReporter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.cyvevia.action.LoadingDialog

class InterpolationFragmentAction1(val fragment: InterpolationFragment, val action:Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (action) {
        0 -> fragment.run {
            // Returns null when there is no view or lifecycle owner, or when the lifecycle is
            // below RESUMED after the wait.
            val index = p1 as Int
            var buffer: ByteBuffer? = null
            val view = view
            if (view != null) {
                val owner = view.findViewTreeLifecycleOwner()
                if (owner != null) {
                    // Blocks the scan's thread until the view's lifecycle is resumed. A destroyed view
                    // ends the wait (a cancellation) and reads no frame, so a closed screen's scan ends.
                    runBlocking { owner.lifecycle.withResumed {} }
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) buffer = viewModel.getRecordingTime(index)
                }
            }
            buffer
        }
        1 -> fragment.run {
            // True means the user opted out of the cut dialog, which is stored as false for its
            // show preference; in both cases the preview restarts.
            if (p1 as Boolean) {
                AppPreferences.putBoolean("key_interpolation_cut_dialog_show", false)
            }
            cutDialogShown = false
            startPreview()
            Unit
        }
        2 -> fragment.run {
            viewLifecycleScope.launch {
                CheckChainLambda()
            }
            Unit
        }
        3 -> fragment.run {
            stopScrolling()
            // With no selected media, this clears the selection, frees cached bitmaps and exports
            // frames on the IO dispatcher while a loading dialog shows progress text; the dialog's
            // cancel callback does nothing.
            if (interpolationViewModel.selectedMediaId == null) {
                interpolationViewModel.markFlows.selectionFlow.update {
                    hashSetOf()
                }
                viewModel.recycleBitmaps()
                val finalDialog = LoadingDialog(requireContext())
                finalDialog.onCancel = {}
                finalDialog.show()
                val dialogBinding = finalDialog.binding
                if (dialogBinding != null) {
                    dialogBinding.messageText.setText(R.string.interpolation_frame_making)
                }
                viewLifecycleScope.launch(Dispatchers.IO) {
                    viewModel.exportFrames(finalDialog, interpolationViewModel)
                }
            } else {
                interpolationViewModel.badFrameMode.update { true }
                showBadFramePanel()
            }
            // The usage event is reported on both paths.
            EventReporter.report(
                "tool_use_action",
                GenToolUseAction.SubElementId.INTERPOLATE.value,
                GenToolUseAction.ContentId.NO_USE.value,
                GenToolUseAction.Action.RENDERING.value,
                "custom_action"
            )
            Unit
        }
        else -> fragment.run {
            val index = p1 as Int
            val owner = view?.findViewTreeLifecycleOwner()
            // Without a lifecycle owner the export is cancelled instead of a preview being loaded.
            if (owner == null) {
                viewModel.cancelExport()
            } else {
                // Captures the model, frame count and frame fetcher before launching. The work
                // runs in the view model's scope, so it is not cancelled with the view scope, and
                // it gets Action0 branch 10 as its finish callback.
                val model = interpolationViewModel
                val totalFrameCount = videoInfo.totalFrameCount
                val fetchFrame = viewModel::getRecordingTime
                val onFinished = InterpolationFragmentAction0(this, 10)
                model.viewModelScope.launch(Dispatchers.IO) {
                    // Waits, without blocking, until the view's lifecycle is resumed
                    owner.lifecycle.withResumed {}
                    model.loadPreviewFrame(index, totalFrameCount, fetchFrame, onFinished)
                }
            }
            Unit
        }
    }
}
