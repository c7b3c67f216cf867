/*
 * Builds a table from the ordinal of each V1 preset element type to a case number, 1 to 4 in the
 * order assigned. A constant that is not listed, or is not present at run time, reads as 0.
 */
package app.preset.convert;

import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetElement;

public abstract class PresetElementTypeMapping {
   public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$preset$model$v1$V1PresetElement$PresetElementType;

   static {
      // The table is sized from values(), so the lookup never indexes out of range.
      int[] mapping = new int[V1PresetElement.PresetElementType.values().length];
      try {
         mapping[V1PresetElement.PresetElementType.LAYER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1PresetElement.PresetElementType.EFFECT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1PresetElement.PresetElementType.FILTER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[V1PresetElement.PresetElementType.ADJUST.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$us$renbenix$cyvevia$repository$preset$model$v1$V1PresetElement$PresetElementType = mapping;
   }
}
