/*
 * Keeps the time-remapping panel in step with a nullable UI state: a non-null state shows and
 * fills the panel, and null tears it down. The panel view comes from the fragment's evnoLiaHolder,
 * called in the order prepare, acquire, finish when showing, and isInitialized, getView, release
 * when hiding. On a show where the view is not yet active, it may start two jobs on the editor
 * view model: one for the selected video source and one that builds a reverse video. The reverse
 * job is stored on the view model so a later hide can cancel it. Curve listeners set on the
 * fragment's curveView during a show are removed again on hide.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R.drawable
import ai.cyvevia.video.R.string
import ai.cyvevia.video.databinding.LayoutTimeRemappingBinding
import ai.cyvevia.video.editor.remap.SwitchFreezeKeyframeState
import ai.cyvevia.video.editor.remap.ToggleFreezeEnabled
import ai.cyvevia.video.editor.remap.view.KeyFrameMoveButton
import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.LayerDetailedEditingKeyFrameDataSource
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.uiwidget.R.color
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import layers.VideoContent
import timing.FrameFormatter
import viewutils.ColorHelper
import viewutils.ImageViewHelper

class EvnoLiaViewUpdater (private val fragment: EditorFragment){
     /**
      * Null closes the panel; a null state before the holder is initialized does nothing.
      */
     fun update(state: LayerTimeRemappingUiState?) {
        if (state != null) {
            fragment.evnoLiaHolder.prepare()
            val view = fragment.evnoLiaHolder.acquire()
            view.state = state
            val remapUi = state.remapUi
            view.updateMapping(remapUi.curve)

            // Keyframe mode puts the view into dragging mode, which below hides the binding root
            // and makes the keyframe track's layer read-only.
            view.dragging = remapUi.keyframeEnabled

            val trackHelper: LayerDetailedEditingKeyFrameDataSource? = view.trackHelper
            val keyFrames = trackHelper?.keyFrames()
            val currentLayer = view.currentLayer
            // The layer copy sets editable to the inverse of dragging, so keyframeEnabled true
            // gives editable false; a null data source or layer passes null through.
            view.refreshKeyFrameTrack(keyFrames, currentLayer?.copy(editable = !view.dragging))

            if (view.dragging) {
                if (view.binding.root.isVisible) {
                    view.binding.root.isVisible = false
                }
            } else if (!view.binding.root.isVisible) {
                view.binding.root.isVisible = true
            }

            // Background work starts only while view.active is false; once it is true, later
            // updates skip this block.
            if (!view.active) {
                val viewModel = fragment.getEditorViewModel()
                // Crashlytics log calls add breadcrumbs to later crash reports and are not shown
                // to the user.
                FirebaseCrashlytics.getInstance().log("onEvnoLiaViewRealShow")
                val selectedLayers = viewModel.selectedLayerFlow
                val layer = selectedLayers.value
                if (layer != null) {
                    val videoContent = layer.content as? VideoContent
                    if (videoContent != null) {
                        // The source task runs in viewModelScope, so clearing the view model
                        // cancels it; it is launched only for a selected layer whose content is
                        // VideoContent.
                        viewModel.viewModelScope.launch(block = EvnoLiaSourceTask(viewModel, layer, videoContent))
                    }
                }
                FirebaseCrashlytics.getInstance().log("try start reverse video job")
                val reverseJob = viewModel.reverseVideoJob
                // A reverse job that is still running is left alone, so only one is launched from
                // here at a time; a finished or cancelled job counts as absent.
                if (reverseJob != null && reverseJob.isActive) {
                    FirebaseCrashlytics.getInstance().log("currently a transaction that is generating reverse video, return")
                } else {
                    val reverseLayer = selectedLayers.value
                    if (reverseLayer != null) {
                        val reverseContent = reverseLayer.content as? VideoContent
                        if (reverseContent != null) {
                            val reversePath = reverseContent.reversePath
                            // A reverse video is requested only when reversePath is null or empty;
                            // the job is stored so the null-state branch can cancel it.
                            if (reversePath.isNullOrEmpty()) {
                                viewModel.reverseVideoJob =
                                    viewModel.viewModelScope.launch(block = ReverseVideoTask(viewModel, reverseLayer))
                            }
                        }
                    }
                }
            }
            // finish() comes after the job checks and before the controls are filled, and
            // curveTarget is then pointed at the fragment's curve view.
            fragment.evnoLiaHolder.finish()
            view.curveTarget = fragment.getBinding().curveView

            val remapBinding: LayoutTimeRemappingBinding = view.remapBinding
            val freezeState = remapUi.freezeState
            val curveEditable = remapUi.curveEditable
            val controlsEnabled = remapUi.controlsEnabled
            if (!remapUi.keyframeEnabled) {
                view.hideKeyframeControls()
            } else {
                view.showKeyframeControls()
            }
            // Times get two decimals and an s suffix, so 1.5 becomes 1.50s; String.format uses the
            // default locale.
            remapBinding.startTimeText.text = String.format("%.2fs", remapUi.startSeconds)
            remapBinding.endTimeText.text = String.format("%.2fs", remapUi.endSeconds)
            // All three keyframe controls take controlsEnabled with no disabled reason; the next
            // and previous buttons are set again below with their own flag and reason, and those
            // later calls win.
            TimeRemappingView.setControlEnabled(remapBinding.keyframeToggle, controlsEnabled, null)
            TimeRemappingView.setControlEnabled(remapBinding.previousKeyframeButton, controlsEnabled, null)
            TimeRemappingView.setControlEnabled(remapBinding.nextKeyframeButton, controlsEnabled, null)
            val curveButton: ImageView = remapBinding.curveButton
            curveButton.isEnabled = curveEditable
            ImageViewHelper.setIcon(
                curveButton,
                if (curveEditable) drawable.icon_edit_curve else drawable.icon_edit_curve_disable
            )
            // Only an Enabled freeze state makes the button usable: ToggleFreezeEnabled shows the
            // freeze action and any other Enabled subtype shows cancel. All other states show a
            // disabled freeze action in the quaternary label colour.
            if (freezeState is SwitchFreezeKeyframeState.Enabled) {
                val freezeButton: View = remapBinding.freezeButton
                val freezeIcon: ImageView = remapBinding.freezeIcon
                val freezeText: TextView = remapBinding.freezeText
                freezeButton.isEnabled = true
                if (freezeState is ToggleFreezeEnabled) {
                    freezeText.setText(string.str_toggle_freeze_frame)
                    freezeIcon.setImageResource(drawable.ic_toggle_freeze_frame)
                } else {
                    freezeText.setText(string.str_cancel_freeze_frame)
                    freezeIcon.setImageResource(drawable.ic_cancel_freeze_frame)
                }
                freezeText.setTextColor(ColorHelper.getColor(color.color_first_level))
                TimeRemappingView.setControlEnabled(freezeIcon, true, null)
            } else {
                val freezeButton: View = remapBinding.freezeButton
                val freezeIcon: ImageView = remapBinding.freezeIcon
                val freezeText: TextView = remapBinding.freezeText
                freezeButton.isEnabled = false
                freezeText.setText(string.str_toggle_freeze_frame)
                freezeText.setTextColor(ColorHelper.getColor(color.label_quarternary))
                freezeIcon.setImageResource(drawable.ic_toggle_freeze_frame)
                TimeRemappingView.setControlEnabled(freezeIcon, false, null)
            }
            // canAddKeyframe picks what the keyframe control offers: adding when true, deleting
            // when false.
            if (remapUi.canAddKeyframe) {
                remapBinding.keyframeIcon.setImageResource(drawable.ic_remapping_add_keyframe)
                remapBinding.keyframeText.setText(string.str_add_keyframe)
            } else {
                remapBinding.keyframeIcon.setImageResource(drawable.ic_remapping_delete_keyframe)
                remapBinding.keyframeText.setText(string.str_delete_keyframe)
            }
            val nextButton: KeyFrameMoveButton = remapBinding.nextKeyframeButton
            val nextMove = remapUi.nextMove
            TimeRemappingView.setControlEnabled(nextButton, nextMove.enabled, nextMove.disabledReason)
            val previousButton: KeyFrameMoveButton = remapBinding.previousKeyframeButton
            val previousMove = remapUi.previousMove
            TimeRemappingView.setControlEnabled(previousButton, previousMove.enabled, previousMove.disabledReason)
            val editCurveButton: ImageView = remapBinding.curveButton
            editCurveButton.isEnabled = curveEditable
            ImageViewHelper.setIcon(
                editCurveButton,
                if (curveEditable) drawable.icon_edit_curve else drawable.icon_edit_curve_disable
            )

            // A selected layer with VideoContent is required, otherwise IllegalStateException is
            // thrown; its duration caps the view's mapping time.
            val selectedLayer = fragment.getEditorViewModel().selectedLayerFlow.value
                ?: throw IllegalStateException("getEvnoLiaOriginVideoDuration No layers were selected")
            val selectedVideo = selectedLayer.content as? VideoContent
                ?: throw IllegalStateException("getEvnoLiaOriginVideoDuration content wrong")
            view.setMaxMappingTime(selectedVideo.duration)

            // Listeners are replaced on every update and cleared on hide; moving a curve control
            // sends its progress to updateCurve with true as the second argument.
            fragment.getBinding().curveView.setOnCurveControlMoveListener { progress: Float ->
                fragment.getEditorViewModel().updateCurve(
                    progress,
                    true
                )
            }

            // Curve progress is set whenever curveUi exists; each curve point is formatted by
            // FrameFormatter with the view model's frame rate.
            val curveUi = state.remapUi.curve.curveUi
            if (curveUi != null) {
                fragment.getBinding().curveView.setProgress(curveUi.curveIndex, curveUi.length)
                var left: String? = null
                curveUi.curvePoints.first
                    ?.let {
                        left = FrameFormatter.format(fragment.getEditorViewModel().frameRate(), it)
                    }

                var right: String? = null
                curveUi.curvePoints.second
                    ?.let {
                        right = FrameFormatter.format(fragment.getEditorViewModel().frameRate(), it)
                    }

                val leftLabel = left
                val rightLabel = right
                // Labels are replaced only when both points are present; if either is missing, the
                // labels already on the view stay.
                if (leftLabel != null && rightLabel != null) {
                    fragment.getBinding().curveView.pointLabels = leftLabel to rightLabel
                    fragment.getBinding().curveView.invalidate()
                }
            }

            fragment.getBinding().curveView.setOnCurveControlTouchListener { checkPoint: Boolean ->
                fragment.getEditorViewModel().updatePoints(checkPoint)
            }
        } else {
            // Hiding does nothing if the holder was never initialized.
            if (fragment.evnoLiaHolder.isInitialized()) {
                val view = fragment.evnoLiaHolder.getView()
                // Only a view that is actually shown cancels its reverse job and sets progress to
                // -1; clearing the reference lets the next show start a fresh job.
                if (view != null && view.isShown) {
                    val viewModel = fragment.getEditorViewModel()
                    FirebaseCrashlytics.getInstance().log("onEvnoLiaViewRealHide")
                    FirebaseCrashlytics.getInstance().log("onReverseVideoJobCancel")
                    viewModel.reverseVideoProgress.update { -1 }
                    viewModel.reverseVideoJob?.cancel(null)
                    viewModel.reverseVideoJob = null
                }
                // Listeners and labels are removed before release, so the curve view keeps no
                // callbacks into the view model once the panel closes.
                fragment.getBinding().curveView.setOnCurveControlMoveListener(null)
                fragment.getBinding().curveView.setOnCurveControlTouchListener(null)
                fragment.getBinding().curveView.pointLabels = null
                fragment.getBinding().curveView.invalidate()
                fragment.evnoLiaHolder.release()
                // A null holder value passes the nullable cast and then throws
                // NullPointerException at the !!, and a value of another type throws
                // ClassCastException.
                val intensityUiState =
                    fragment.getEditorViewModel().intensityFlowHolder.value as VideoPlayerUiState?
                val frame = intensityUiState!!.frame
                // A frame beyond totalFrames resets the track zoom instead of moving the slider:
                // frame 120 of 100 calls setTrackZoom(100), while frame 80 animates the slider to
                // 80.
                if (frame > fragment.getEditorViewModel().uiState.totalFrames) fragment.getEditorViewModel()
                    .setTrackZoom(
                        fragment.getEditorViewModel().uiState.totalFrames
                    )
                else fragment.getBinding().playbackSlider.setValueAnimated(frame, true)
            }
        }
    }
}
