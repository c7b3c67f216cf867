/*
 * Builds a lookup table from the ordinal of each V1KeyframeValue constant to a case number, 1
 * through 7 in the order the assignments run, so callers can branch on the kind of a keyframe
 * value.
 */
package app.preset.convert;

import us.renbenix.cyvevia.repository.preset.convertor.V1KeyframeValue;

public abstract class KeyframeValueMapping {
   public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$preset$convertor$V1KeyframeValue;

   static {
      int[] mapping = new int[V1KeyframeValue.values().length];
      // Each assignment sits in its own try, so a constant missing at run time raises
      // NoSuchFieldError only for itself; its slot, and that of any unlisted constant, stays 0.
      try {
         mapping[V1KeyframeValue.INT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.VALUE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.VECTOR2.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.VECTOR3.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.VECTOR4.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.STRING.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1KeyframeValue.COLOR.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$us$renbenix$cyvevia$repository$preset$convertor$V1KeyframeValue = mapping;
   }
}
