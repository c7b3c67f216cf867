/*
 * Adapts track-panel events to the time-remapping view by forwarding each one to the view's
 * ActionCallback or frame-change listener, skipping the call when that target is null. Undo
 * re-applies the view's stored state. Undo and keyframe value changes also report an analytics
 * action. Close and both drag hooks do nothing. The view's callbacks are read fresh on each event,
 * so targets set after construction are still reached.
 */
package ai.cyvevia.video.editor.remap.view;

import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction;
import ai.cyvevia.video.editor.LayerTimeRemappingUiState;
import ai.cyvevia.video.editor.keyframe.view.ISecondMenuFrameChangeListener;
import ai.cyvevia.video.editor.trackpanel.callback.KeyframeTrackOperationCallback;

import keyframe.KeyframeUi;
import app.editor.model.LayerUI;

public final class TimeRemappingTrackCallback implements KeyframeTrackOperationCallback {
    public final TimeRemappingView timeRemappingView;

    @Override
    public final void onClose() {
    }

    @Override
    public final void onUndo() {
        TimeRemappingView timeRemappingView = this.timeRemappingView;
        LayerTimeRemappingUiState state = timeRemappingView.state;
        // Re-reads the time-remapping part of the view's own state; with no state, the view is
        // updated with null.
        timeRemappingView.updateState(state != null ? state.getTimeRemappingUiState() : null);
        TimeRemappingView.reportAction(GenTimeRemappingAction.Action.OVERLAP);
    }

    public TimeRemappingTrackCallback(TimeRemappingView timeRemappingView) {
        this.timeRemappingView = timeRemappingView;
    }

    @Override
    public final void onTrackSelected(LayerUI layerUI) {
        TimeRemappingView timeRemappingView = this.timeRemappingView;
        // While the view reports dragging, a track selection is ignored entirely.
        if (!timeRemappingView.dragging) {
            TimeRemappingView.ActionCallback actionCallback = timeRemappingView.getActionCallback();
            if (actionCallback != null) {
                actionCallback.onInterpolatorClicked();
            }
        }
    }

    @Override
    public final void onKeyframeSelected(KeyframeUi keyframeUi) {
        // Keyframe selection and position changes both end in onFrameChanged, here with the
        // keyframe's frame index.
        int i = keyframeUi.frameIndex;
        ISecondMenuFrameChangeListener iSecondMenuFrameChangeListener = this.timeRemappingView.frameChangeListener;
        if (iSecondMenuFrameChangeListener != null) {
            iSecondMenuFrameChangeListener.onFrameChanged(i);
        }
    }

    @Override
    public final void onDragStart() {
    }

    @Override
    public final void onKeyframeMoved(KeyframeUi keyframeUi, int i) {
        TimeRemappingView.ActionCallback actionCallback = this.timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            actionCallback.onKeyFrameClicked(keyframeUi);
        }
    }

    @Override
    public final void onRedo() {
        TimeRemappingView.ActionCallback actionCallback = this.timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            actionCallback.onCurveConfirmed();
        }
    }

    @Override
    public final void onSegmentChanged(int layerIndex, int startFrame, int mappingTime) {
        TimeRemappingView.ActionCallback actionCallback = this.timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            // The three values pass through unchanged and in the same order.
            actionCallback.onMappingTimeChanged(layerIndex, startFrame, mappingTime);
        }
    }

    @Override
    public final void onPositionChanged(int i) {
        ISecondMenuFrameChangeListener iSecondMenuFrameChangeListener = this.timeRemappingView.frameChangeListener;
        if (iSecondMenuFrameChangeListener != null) {
            iSecondMenuFrameChangeListener.onFrameChanged(i);
        }
        log.AppLogger.getInstance().log("inTimeRemappingView，update current frame: " + i);
    }

    @Override
    public final void onKeyframeValueChanged(KeyframeUi keyframeUi, int i) {
        TimeRemappingView.ActionCallback actionCallback = this.timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            actionCallback.onKeyFrameDragged(keyframeUi, i);
        }
        // The MOVE action is reported even when no ActionCallback is set.
        TimeRemappingView.reportAction(GenTimeRemappingAction.Action.MOVE);
    }

    @Override
    public final void onDragEnd() {
    }
}
