/*
 * Concrete effect panel state holding the effect, its property list, keyframe state and four
 * display flags plus an enabled flag. Each getter simply returns the matching field. toString,
 * hashCode and equals cover all eight fields, so two states built from equal values are
 * interchangeable as values.
 */
package ai.cyvevia.video.editor;

import com.huawei.hms.activity.ActivityUtils;
import app.effects.EffectUI;
import java.util.ArrayList;
import keyframe.KeyframeUiState;

public final class NormalEffectUiState extends BaseEffectUiState {

   public final EffectUI effect;

   /**
    * Kept here because the base constructor takes this list without storing it.
    */
   public final ArrayList effectProperties;

   public final KeyframeUiState keyFrameUiState;

   public final boolean enableReset;

   public final boolean supportKeyFrameAndCurve;

   public final boolean showCurvePanel;

   /**
    * This field holds the same value that is also passed to the base constructor.
    * getShowColorAbsorber below returns this copy.
    */
   public final boolean showColorAbsorber;

   /**
    * No getter exposes enabled. It is read only by toString, hashCode and equals.
    */
   public final boolean enabled;

   public NormalEffectUiState(EffectUI effect, ArrayList effectProperties, KeyframeUiState keyFrameUiState, boolean enableReset, boolean supportKeyFrameAndCurve, boolean showCurvePanel, boolean showColorAbsorber, boolean enabled) {
      super(effectProperties, showColorAbsorber);
      this.effect = effect;
      this.effectProperties = effectProperties;
      this.keyFrameUiState = keyFrameUiState;
      this.enableReset = enableReset;
      this.supportKeyFrameAndCurve = supportKeyFrameAndCurve;
      this.showCurvePanel = showCurvePanel;
      this.showColorAbsorber = showColorAbsorber;
      this.enabled = enabled;
   }

   @Override
   public EffectUI getEffect() {
      return effect;
   }

   @Override
   public boolean getEnableReset() {
      return enableReset;
   }

   @Override
   public KeyframeUiState getKeyFrameUiState() {
      return keyFrameUiState;
   }

   @Override
   public boolean getShowColorAbsorber() {
      return showColorAbsorber;
   }

   @Override
   public boolean getShowCurvePanel() {
      return showCurvePanel;
   }

   public String toString() {
      return "Normal(effect=" + effect + ", effectProperties=" + effectProperties + ", keyFrameUiState=" + keyFrameUiState + ", enableReset=" + enableReset + ", supportKeyFrameAndCurve=" + supportKeyFrameAndCurve + ", showCurvePanel=" + showCurvePanel + ", showColorAbsorber=" + showColorAbsorber + ", enabled=" + enabled + ")";
   }

   @Override
   public boolean getSupportKeyFrameAndCurve() {
      return supportKeyFrameAndCurve;
   }

   public int hashCode() {
      // The three object fields are folded first with factor 31, in the order effect,
      // effectProperties, keyFrameUiState. Then enableReset, supportKeyFrameAndCurve,
      // showCurvePanel and showColorAbsorber are each passed in turn through
      // ActivityUtils.hashBoolean with 31. Finally enabled's Boolean hash is added. effect,
      // effectProperties and keyFrameUiState must be non-null, or this throws.
      return Boolean.hashCode(this.enabled) + ActivityUtils.hashBoolean(ActivityUtils.hashBoolean(ActivityUtils.hashBoolean(ActivityUtils.hashBoolean((this.keyFrameUiState.hashCode() + ((this.effectProperties.hashCode() + (this.effect.hashCode() * 31)) * 31)) * 31, 31, this.enableReset), 31, this.supportKeyFrameAndCurve), 31, this.showCurvePanel), 31, this.showColorAbsorber);
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof NormalEffectUiState) {
            NormalEffectUiState other = (NormalEffectUiState)o;
            // The fields are compared in the same order as in hashCode. Every one must match, and
            // the object fields use equals, so none may be null on this side.
            if (this.effect.equals(other.effect) && this.effectProperties.equals(other.effectProperties) && this.keyFrameUiState.equals(other.keyFrameUiState) && this.enableReset == other.enableReset && this.supportKeyFrameAndCurve == other.supportKeyFrameAndCurve && this.showCurvePanel == other.showCurvePanel && this.showColorAbsorber == other.showColorAbsorber && this.enabled == other.enabled) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
