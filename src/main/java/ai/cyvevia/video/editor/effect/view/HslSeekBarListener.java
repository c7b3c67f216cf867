package ai.cyvevia.video.editor.effect.view;


import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus;

import android.widget.SeekBar;

import app.effects.EffectPropertyUI;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

/**
 * Links one HSL mode's slider to the list view: touch start reports PROCESS, user moves report
 * changes, touch end reports END and clears the selected mode.
 */
public final class HslSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EffectHSLParamListView listView;
    public final EffectHSLParamListView.Mode mode;

    public HslSeekBarListener(EffectHSLParamListView effectHSLParamListView, EffectHSLParamListView.Mode mode) {
        this.listView = effectHSLParamListView;
        this.mode = mode;
    }

    /**
     * Notification that the progress level has changed. Only changes initiated by the user
     * are forwarded to the list view.
     *
     * @param seekBar The SeekBar whose progress has changed
     * @param progress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false, so values pushed into the bar are
        // not reported back as property changes.
        if (!fromUser) {
            return;
        }
        Regex regex = EffectHSLParamListView.NUMBER_REGEX;
        EffectHSLParamListView effectHSLParamListView = this.listView;
        EffectHSLParamListView.Mode mode = this.mode;
        // The value is reread through getSliderValue; the progress argument itself is not used.
        effectHSLParamListView.notifyPropertyChanged(mode, effectHSLParamListView.getSliderValue(mode), true);
    }

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        EffectHSLParamListView effectHSLParamListView = this.listView;
        EffectHSLParamListView.Mode mode = this.mode;
        // Marks this mode as being dragged until onStopTrackingTouch clears it.
        effectHSLParamListView.selectedMode = mode;
        Pair buildUpdatedProperty = effectHSLParamListView.buildUpdatedProperty(mode, effectHSLParamListView.getSliderValue(mode));
        // With no updated property, PROCESS is not reported, but selectedMode stays set.
        if (buildUpdatedProperty != null) {
            EffectPropertyUI component1 = (EffectPropertyUI) buildUpdatedProperty.component1();
            Function2<EffectPropertyUI, EffectPropertySliderStatus, kotlin.Unit> onPropertySliderStatusChanged = effectHSLParamListView.getOnPropertySliderStatusChanged();
            if (onPropertySliderStatusChanged != null) {
                onPropertySliderStatusChanged.invoke(component1, EffectPropertySliderStatus.PROCESS);
            }
        }
    }

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        Regex regex = EffectHSLParamListView.NUMBER_REGEX;
        EffectHSLParamListView effectHSLParamListView = this.listView;
        EffectHSLParamListView.Mode mode = this.mode;
        Pair buildUpdatedProperty = effectHSLParamListView.buildUpdatedProperty(mode, effectHSLParamListView.getSliderValue(mode));
        // Returning here skips END and also leaves selectedMode set from the start of the drag.
        if (buildUpdatedProperty == null) {
            return;
        }
        EffectPropertyUI component1 = (EffectPropertyUI) buildUpdatedProperty.component1();
        Function2<EffectPropertyUI, EffectPropertySliderStatus, kotlin.Unit> onPropertySliderStatusChanged = effectHSLParamListView.getOnPropertySliderStatusChanged();
        if (onPropertySliderStatusChanged != null) {
            onPropertySliderStatusChanged.invoke(component1, EffectPropertySliderStatus.END);
        }
        // Cleared only after END is reported, so selectedMode still names this mode while the
        // callback runs.
        effectHSLParamListView.selectedMode = null;
    }
}
