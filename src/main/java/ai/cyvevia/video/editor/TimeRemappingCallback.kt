/*
 * Forwards the time-remapping view's user actions to the editor view model. Most callbacks launch
 * the matching suspend operation in the view model's scope, so they return at once and the work
 * outlives the view. Keyframe drags run in the fragment's view lifecycle scope instead and end
 * with that view. A few callbacks act synchronously: saving on close, resetting editing state on
 * detach, pushing a segment to the curve control, and building the curve list for a category with
 * its preselection.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.remap.view.TimeRemappingView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.editor.viprecord.VipRecordType
import android.graphics.PointF
import androidx.lifecycle.viewModelScope
import log.AppLogger
import app.timeline2.VideoContent
import kotlinx.coroutines.launch
import keyframe.KeyframeUi
import us.renbenix.cyvevia.repository.curve.Curve
import reward.RewardFeatureRecord

class TimeRemappingCallback(
    val fragment: EditorFragment,
    val remappingView: TimeRemappingView
) : TimeRemappingView.ActionCallback {

    override fun onSpeedChanged(frameIndex: Int) {
        with(fragment.editorViewModel) {
            // The log entry is written before the launch, so it appears even if adding the
            // keyframe later fails.
            AppLogger.getInstance().log("evnoLiaAddKeyFrameIfNotExist frameIndex: $frameIndex")
            viewModelScope.launch {
                addEvnoLiaKeyFrame(frameIndex)
            }
        }
    }

    override fun onUndoClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                undoTimeRemapping()
            }
        }
    }

    override fun onUnfreezeClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                applyFreezeFrame(freezeFrame = false)
            }
        }
    }

    override fun onDeleteKeyframeClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                deleteEvnoLiaKeyFrame()
            }
        }
    }

    override fun onEditStarted() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                moveKeyFrameToLabel(isLabelIn = false)
            }
        }
    }

    override fun onEditFinished() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                moveKeyFrameToLabel(isLabelIn = true)
            }
        }
    }

    override fun onFreezeClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                applyFreezeFrame(freezeFrame = true)
            }
        }
    }

    override fun onRangeChanged(transformType: Int, start: Int) {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                // This callback and onKeyframeRangeChanged share updateKeyframeRange and differ
                // only in the third argument: true here, false there.
                updateKeyframeRange(transformType, start, true)
            }
        }
    }

    override fun onViewClosed() {
        fragment.editorViewModel.autoSaveIfEnabled()
    }

    override fun onInterpolatorClicked() {
        fragment.editorViewModel.interpolatorPanelFlow.value = false
    }

    override fun onResetClicked() {
        val model = fragment.editorViewModel
        AppLogger.getInstance().log("evnoLiaReset")
        // A missing composition skips the reset quietly, but a missing selected layer throws on
        // the calling thread before anything is launched.
        val composition = model.projectEditingRepository.getCurrentComposition() ?: return
        val layer = model.selectedLayerState.value ?: throw IllegalStateException("no layer selected")
        model.viewModelScope.launch {
            model.resetEvnoLia(layer, composition)
        }
    }

    override fun onKeyframeRangeChanged(start: Int, end: Int) {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                updateKeyframeRange(start, end, false)
            }
        }
    }

    override fun onMovePrevClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                moveKeyFramePrev()
            }
        }
    }

    override fun onMoveNextClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                moveKeyFrameNext()
            }
        }
    }

    override fun onTimeIconClicked() {
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                toggleTimeIcon()
            }
        }
    }

    override fun onViewDetached() {
        fragment.editorViewModel.resetEditingState()
    }

    override fun onInterpolatorChanged(keyFrameIndex: Int, start: PointF, end: PointF) {
        // When curveControlView is null, the segment change is dropped.
        remappingView.curveControlView?.setSegment(keyFrameIndex, start, end)
    }

    override fun onCurveConfirmed() {
        fragment.editorViewModel.setProcessingDone()
    }

    override fun onKeyFrameDragged(keyFrame: KeyframeUi, newFrame: Int) {
        // Uses the view lifecycle scope, so a move still running when the view is destroyed is
        // cancelled.
        fragment.viewLifecycleScope.launch {
            moveEvnoLiaKeyFrame(keyFrame.frameIndex, newFrame, fragment.editorViewModel)
        }
    }

    override fun onKeyFrameClicked(keyFrame: KeyframeUi) {

    }

    override fun onMappingTimeChanged(curveType: Int, rangeType: Int, endIndex: Int) {
        // The parameters are used against their names: curveType is the start, rangeType is the
        // end and endIndex is the speed.
        val start = curveType
        val end = rangeType
        val speed = endIndex
        with(fragment.editorViewModel) {
            viewModelScope.launch {
                applyKeyframeRange(start, end, speed)
            }
        }

    }

    override fun onCategoryValueChanged(category: Curve.Category, frameIndex: Int) {
        val curve = fragment.editorViewModel.getCurve(category, frameIndex)
        val editingView: EditableKeyframeLayerDetailedEditingView = remappingView
        // A missing or free curve is selected and applied at once; any other curve goes through
        // only when it has a title.
        if (curve == null || curve.isFree) {
            editingView.binding.curveFunctionView.updateSelection(category, frameIndex)
            with(fragment.editorViewModel) {
                viewModelScope.launch {
                    applyCurveCategory(category, frameIndex)
                }
            }
        } else {
            val title = curve.title
            // A non-free curve with a null title is neither highlighted nor applied.
            if (title != null) {
                // The record is built but not consumed; the locked curve is applied right away.
                val record = RewardFeatureRecord(
                    VipRecordType.CURVE, curve.type.toString(),
                    title
                )
                // The selection is highlighted synchronously, before the launched apply finishes.
                val applyCurve = {
                    editingView.binding.curveFunctionView.updateSelection(category, frameIndex)
                    with(fragment.editorViewModel) {
                        viewModelScope.launch {
                            applyCurveCategory(category, frameIndex)
                        }
                    }
                }
                applyCurve()
            }
        }
    }

    override fun onCategorySelected(category: Curve.Category) {
        val items = fragment.editorViewModel.buildCurveItems(category)

        // With an empty item list, the panel keeps its previous curves.
        if (items.isEmpty())
            return

        val model = fragment.editorViewModel
        // Preselects the curve used at the current frame, -1 when there is none.
        var selectedIndex = -1
        val layer = model.selectedLayerState.value
        if (layer != null) {
            val composition = model.projectEditingRepository.getCurrentComposition()
            // The composition is only checked to exist with a guid; its contents are not read.
            if (composition?.guid != null) {
                // Only video content carries remap keyframes, so other layers get no preselection.
                val keyFrameSet = (layer.content as? VideoContent)
                    ?.speedControl?.remap?.keyFrames
                if (keyFrameSet != null) {
                    // The playhead is made layer-relative; e.g. progress 120 on a layer starting
                    // at 100 looks up frame 20.
                    val relativeFrame = model.playProgress.value - layer.startFrame
                    val categoryIndex = model.curveIndexAt(relativeFrame, keyFrameSet)
                    // curveIndexAt yields a category and index pair; the index is kept only when
                    // its category is the one being shown, so other categories open with nothing
                    // preselected.
                    if (categoryIndex != null && categoryIndex.first == category) {
                        selectedIndex = categoryIndex.second
                    }
                }
            }
        }

        remappingView.binding.curveFunctionView.setCurves(items, category, selectedIndex)
    }
}
