/*
 * A single click listener shared by several time-remapping buttons; the actionId fixed at
 * construction decides what a click does on the given view. Most branches call a method on the
 * view's mageCallback if one is set and then call reportAction, so the report is sent even when
 * the callback is null. Case 0 only posts a HomeDispatchFunction to the view and reports nothing.
 * Case 1 and the default branch read the view's current state to choose between two callbacks.
 */
package app.remap.clicks;

import ai.cyvevia.video.collect.gen.editpanelaction.GenTimeRemappingAction;
import ai.cyvevia.video.editor.LayerTimeRemappingUiState;
import ai.cyvevia.video.editor.remap.FreezeKeyframeEnabledFreeze;
import ai.cyvevia.video.editor.remap.SwitchFreezeKeyframeState;
import ai.cyvevia.video.editor.remap.view.TimeRemappingView;
import ai.cyvevia.video.home.HomeDispatchFunction;

import android.view.View;

public final class TimeRemappingClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 select the explicit cases, and any other value takes the add/delete default
     * branch.
     */
    public final int actionId;
    public final TimeRemappingView timeRemappingView;

    public TimeRemappingClickListener(TimeRemappingView timeRemappingView, int i) {
        this.actionId = i;
        this.timeRemappingView = timeRemappingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                TimeRemappingView timeRemappingView = this.timeRemappingView;
                String str = TimeRemappingView.TAG;
                // The view and code 11 go to HomeDispatchFunction through postAction, and this
                // branch sends no report.
                timeRemappingView.postAction(new HomeDispatchFunction(timeRemappingView, 11));
                return;

            case 1:
                // A null state, or a switch state that is not Enabled, leaves enabled null, so the
                // click does nothing and nothing is reported.
                LayerTimeRemappingUiState layerTimeRemappingUiState = this.timeRemappingView.state;
                SwitchFreezeKeyframeState.Enabled enabled = null;
                SwitchFreezeKeyframeState freezeState;
                if (layerTimeRemappingUiState != null) {
                    freezeState = layerTimeRemappingUiState.timeRemappingUiState.switchFreezeKeyframeState;
                } else {
                    freezeState = null;
                }
                if (freezeState instanceof SwitchFreezeKeyframeState.Enabled) {
                    enabled = (SwitchFreezeKeyframeState.Enabled) freezeState;
                }

                if (enabled != null) {
                    // The FreezeKeyframeEnabledFreeze subtype freezes. Any other Enabled state
                    // resets and is reported as UNFREEZE.
                    if (enabled instanceof FreezeKeyframeEnabledFreeze) {
                        TimeRemappingView.ActionCallback actionCallback4 = this.timeRemappingView.mageCallback;
                        if (actionCallback4 != null) {
                            actionCallback4.onFreezeClicked();
                        }
                        TimeRemappingView.reportAction(GenTimeRemappingAction.Action.FREEZE);
                        return;
                    }
                    TimeRemappingView.ActionCallback actionCallback5 = this.timeRemappingView.mageCallback;
                    if (actionCallback5 != null) {
                        actionCallback5.onResetClicked();
                    }
                    TimeRemappingView.reportAction(GenTimeRemappingAction.Action.UNFREEZE);
                    return;
                }
                return;

            // onMoveNextClicked is paired with the ALIGN_LEFT_MARKER report, so change both
            // together.
            case 2:
                TimeRemappingView.ActionCallback actionCallback6 = this.timeRemappingView.mageCallback;
                if (actionCallback6 != null) {
                    actionCallback6.onMoveNextClicked();
                }
                TimeRemappingView.reportAction(GenTimeRemappingAction.Action.ALIGN_LEFT_MARKER);
                return;

            // onEditFinished is paired with the ALIGN_RIGHT_MARKER report.
            case 3:
                TimeRemappingView.ActionCallback actionCallback7 = this.timeRemappingView.mageCallback;
                if (actionCallback7 != null) {
                    actionCallback7.onEditFinished();
                }
                TimeRemappingView.reportAction(GenTimeRemappingAction.Action.ALIGN_RIGHT_MARKER);
                return;
            // If canAddKeyframe is true, this calls onEditStarted and reports ADD. Otherwise it
            // calls onAddKeyframeClicked and reports DELETE. Unlike case 1, a null state still
            // acts here and takes the DELETE path.
            default:
                LayerTimeRemappingUiState layerTimeRemappingUiState3 = this.timeRemappingView.state;
                if (layerTimeRemappingUiState3 != null && layerTimeRemappingUiState3.timeRemappingUiState.canAddKeyframe) {
                    TimeRemappingView.ActionCallback actionCallback8 = this.timeRemappingView.mageCallback;
                    if (actionCallback8 != null) {
                        actionCallback8.onEditStarted();
                    }
                    TimeRemappingView.reportAction(GenTimeRemappingAction.Action.ADD);
                    return;
                }
                TimeRemappingView.ActionCallback actionCallback9 = this.timeRemappingView.mageCallback;
                if (actionCallback9 != null) {
                    actionCallback9.onAddKeyframeClicked();
                }
                TimeRemappingView.reportAction(GenTimeRemappingAction.Action.DELETE);
                return;
        }
    }
}
