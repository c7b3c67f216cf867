/*
 * Drives the time-remapping value during a drag, stepping the view's mappingTime by one per
 * callback, showing it in the tooltip and drag text, and passing each change to the view's
 * ActionCallback. onAutoChangeLeft opens a gesture: it snapshots originalFrame and dragStartFrame,
 * sizes the drag thresholds and fades the tooltip in. onDragStarted and onAutoChangeRight then
 * move the value up or down. onDragEnded fades the tooltip out, reports the final range and tracks
 * the change from originalFrame. All other state lives on the shared TimeRemappingView.
 */
package ai.cyvevia.video.editor.remap.view;

import ai.cyvevia.video.R;
import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction;
import ai.cyvevia.video.databinding.LayoutTimeRemappingBinding;

import android.widget.TextView;

import app.cyvevia.util.ClampUtils;
import app.util.CommonHelpers;

public final class TimeRemappingDragCallback implements TextDragView.Callback {
    public final TimeRemappingView view;
    /**
     * Value of mappingTime when the current gesture began; the arrow icon and the tracked change
     * are measured from it. It is set at construction and again in onAutoChangeLeft.
     */
    public int originalFrame;
    /**
     * Timeline frame captured in onAutoChangeLeft; it stays 0 until that runs, and it is the first
     * argument of every range callback.
     */
    public int dragStartFrame;

    @Override
    public final void onAutoChangeRight() {
        TimeRemappingView timeRemappingView = this.view;
        // Lower bound: at 0 no decrement happens and a toast is shown instead, but the icon is
        // still refreshed.
        if (timeRemappingView.mappingTime > 0) {
            // The pre-decrement makes the formatted text and the callback both see the new value.
            String formatTime = timeRemappingView.formatTime(--timeRemappingView.mappingTime);
            timeRemappingView.tooltipView.setText(formatTime);
            timeRemappingView.timeRemappingBinding.textDragView.setText(formatTime);
            TimeRemappingView.ActionCallback actionCallback = timeRemappingView.getActionCallback();
            if (actionCallback != null) {
                actionCallback.onKeyframeRangeChanged(this.dragStartFrame, timeRemappingView.mappingTime);
            }
        } else {
            TimeRemappingView.showNoMoreImagesToast(timeRemappingView);
        }
        updateDirectionIcon();
    }

    @Override
    public final void onAutoChangeLeft() {
        TimeRemappingView timeRemappingView = this.view;
        this.originalFrame = timeRemappingView.mappingTime;
        LayoutTimeRemappingBinding layoutTimeRemappingBinding = timeRemappingView.timeRemappingBinding;
        // Thresholds scale with content width: a 900-pixel view gives a 300-pixel auto-change
        // distance and a 30-pixel move step.
        layoutTimeRemappingBinding.textDragView.setMinAutoChangeDistance(timeRemappingView.getBinding().getContentView().getWidth() / 3);
        layoutTimeRemappingBinding.textDragView.setMoveStepThreshold(timeRemappingView.getBinding().getContentView().getWidth() / 30);
        timeRemappingView.tooltipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_time_mapping_normal, 0);
        TextView textView = timeRemappingView.tooltipView;
        textView.setText(timeRemappingView.formatTime(timeRemappingView.mappingTime));
        textView.animate().alpha(1.0f).start();
        this.dragStartFrame = timeRemappingView.getBinding().getTimelineView().getCurrentFrame();
        TimeRemappingView.ActionCallback actionCallback = timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            actionCallback.onSpeedChanged(this.dragStartFrame);
        }
    }

    public TimeRemappingDragCallback(TimeRemappingView timeRemappingView) {
        this.view = timeRemappingView;
        this.originalFrame = timeRemappingView.mappingTime;
    }

    @Override
    public final void onDragStarted() {
        TimeRemappingView timeRemappingView = this.view;
        // Upper bound: the value rises only while below maxMappingTime, so at 10 with a max of 10
        // a toast is shown and the value stays 10.
        if (timeRemappingView.mappingTime < timeRemappingView.maxMappingTime) {
            timeRemappingView.mappingTime++;
            String formatTime = timeRemappingView.formatTime(timeRemappingView.mappingTime);
            timeRemappingView.tooltipView.setText(formatTime);
            timeRemappingView.timeRemappingBinding.textDragView.setText(formatTime);
            TimeRemappingView.ActionCallback actionCallback = timeRemappingView.getActionCallback();
            if (actionCallback != null) {
                actionCallback.onKeyframeRangeChanged(this.dragStartFrame, timeRemappingView.mappingTime);
            }
        } else {
            TimeRemappingView.showNoMoreImagesToast(timeRemappingView);
        }
        updateDirectionIcon();
    }

    // The arrow points in the direction the value moved since the drag began.
    public final void updateDirectionIcon() {
        TimeRemappingView timeRemappingView = this.view;
        int mappingTime = timeRemappingView.mappingTime;
        int iconRes = R.drawable.ic_time_mapping_normal;
        // Example: with originalFrame 10, a value of 12 shows the right arrow, 8 shows the left
        // arrow, and 10 shows the normal icon.
        if (mappingTime > this.originalFrame) {
            iconRes = R.drawable.ic_time_mapping_right;
        } else if (mappingTime < this.originalFrame) {
            iconRes = R.drawable.ic_time_mapping_left;
        }
        timeRemappingView.tooltipView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    @Override
    public final void onDragEnded() {
        TimeRemappingView timeRemappingView = this.view;
        timeRemappingView.tooltipView.animate().alpha(0.0f).start();
        TimeRemappingView.ActionCallback actionCallback = timeRemappingView.getActionCallback();
        if (actionCallback != null) {
            actionCallback.onRangeChanged(this.dragStartFrame, timeRemappingView.mappingTime);
        }
        // The tracked label joins the start and end values with a hyphen, and the start is taken
        // from originalFrame.
        String formatTime = timeRemappingView.formatTime(this.originalFrame);
        String formatTime2 = timeRemappingView.formatTime(timeRemappingView.mappingTime);
        ClampUtils.trackTimeRemapping(GenTimeRemappingAction.SubElementId.VALUE_SLIDER, CommonHelpers.concat3(formatTime, "-", formatTime2), GenTimeRemappingAction.Action.VALUE_SLID);
    }
}
