/*
 * Immutable UI state for an HSL effect panel, holding the effect, its property list, keyframe
 * state, a list of colors and four flags. The flags cover reset, keyframe-and-curve support, curve
 * panel visibility and enablement. The class extends BaseEffectUiState, passing the property list
 * and false to the base constructor, and answers the base getters from its own fields. equals and
 * hashCode cover exactly these eight fields and nothing from the base, so two states are equal
 * when those eight values match.
 */
package ai.cyvevia.video.editor;

import app.effects.EffectUI;

import keyframe.KeyframeUiState;

import java.util.ArrayList;

import com.huawei.hms.activity.ActivityUtils;

public final class HslPanelState extends BaseEffectUiState {
    public final EffectUI effect;
    /**
     * The same list reference is also passed to the base constructor.
     */
    public final ArrayList effectProperties;
    public final boolean enableReset;
    /**
     * Kept separately from the false that is passed to the base constructor; equals and hashCode
     * read only this field.
     */
    public final boolean enabled;
    public final KeyframeUiState keyFrameUiState;
    public final ArrayList<ColorUi> colors;
    public final boolean showCurvePanel;
    public final boolean supportKeyFrameAndCurve;

    public HslPanelState(EffectUI effectUI, ArrayList effectProperties, KeyframeUiState keyframeUiState, boolean enableReset, boolean supportKeyFrameAndCurve, boolean showCurvePanel, boolean enabled, ArrayList<ColorUi> colors) {
        // The base always receives false as its second argument, whatever enabled is.
        super(effectProperties, false);
        this.effect = effectUI;
        this.effectProperties = effectProperties;
        this.keyFrameUiState = keyframeUiState;
        this.enableReset = enableReset;
        this.supportKeyFrameAndCurve = supportKeyFrameAndCurve;
        this.showCurvePanel = showCurvePanel;
        this.enabled = enabled;
        this.colors = colors;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HslPanelState) {
                HslPanelState hslPanelState = (HslPanelState) obj;
                // Calls equals on this instance's object fields directly, so a null effect,
                // property list, keyframe state or color list throws NullPointerException.
                if (this.effect.equals(hslPanelState.effect) && this.effectProperties.equals(hslPanelState.effectProperties) && this.keyFrameUiState.equals(hslPanelState.keyFrameUiState) && this.enableReset == hslPanelState.enableReset && this.supportKeyFrameAndCurve == hslPanelState.supportKeyFrameAndCurve && this.showCurvePanel == hslPanelState.showCurvePanel && this.enabled == hslPanelState.enabled && this.colors.equals(hslPanelState.colors)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // ai.cyvevia.video.editor.BaseEffectUiState
    public final EffectUI getEffect() {
        return this.effect;
    }

    @Override // ai.cyvevia.video.editor.BaseEffectUiState
    public final boolean getEnableReset() {
        return this.enableReset;
    }

    @Override // ai.cyvevia.video.editor.BaseEffectUiState
    public final KeyframeUiState getKeyFrameUiState() {
        return this.keyFrameUiState;
    }

    @Override // ai.cyvevia.video.editor.BaseEffectUiState
    public final boolean getShowCurvePanel() {
        return this.showCurvePanel;
    }

    @Override // ai.cyvevia.video.editor.BaseEffectUiState
    public final boolean getSupportKeyFrameAndCurve() {
        return this.supportKeyFrameAndCurve;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order effect, properties, keyframe state, then the four flags
        // through ActivityUtils.hashBoolean with 31, and adds colors last. These are the same
        // fields equals compares, so equal states hash alike.
        return this.colors.hashCode() + ActivityUtils.hashBoolean(ActivityUtils.hashBoolean(ActivityUtils.hashBoolean(ActivityUtils.hashBoolean((this.keyFrameUiState.hashCode() + ((this.effectProperties.hashCode() + (this.effect.hashCode() * 31)) * 31)) * 31, 31, this.enableReset), 31, this.supportKeyFrameAndCurve), 31, this.showCurvePanel), 31, this.enabled);
    }

    @Override
    public final String toString() {
        // Uses "HSL" as the prefix rather than the class name.
        return "HSL(effect=" + this.effect + ", effectProperties=" + this.effectProperties + ", keyFrameUiState=" + this.keyFrameUiState + ", enableReset=" + this.enableReset + ", supportKeyFrameAndCurve=" + this.supportKeyFrameAndCurve + ", showCurvePanel=" + this.showCurvePanel + ", enabled=" + this.enabled + ", colors=" + this.colors + ")";
    }
}
