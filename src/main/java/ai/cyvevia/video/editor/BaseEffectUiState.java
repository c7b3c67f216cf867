/*
 * Abstract base for effect panel states. It keeps only the showColorAbsorber flag and leaves the
 * effect, reset, keyframe and curve answers to subclasses.
 */
package ai.cyvevia.video.editor;

import app.effects.EffectUI;
import java.util.ArrayList;
import keyframe.KeyframeUiState;

public abstract class BaseEffectUiState implements EffectUiState {

   public final boolean showColorAbsorber;

   /**
    * effectProperties is accepted here but not stored, so subclasses keep their own copy.
    */
   public BaseEffectUiState(ArrayList effectProperties, boolean showColorAbsorber) {
      this.showColorAbsorber = showColorAbsorber;
   }

   public abstract EffectUI getEffect();

   public abstract boolean getEnableReset();

   public abstract KeyframeUiState getKeyFrameUiState();

   public boolean getShowColorAbsorber() {
      return this.showColorAbsorber;
   }

   public abstract boolean getShowCurvePanel();

   public abstract boolean getSupportKeyFrameAndCurve();
}
