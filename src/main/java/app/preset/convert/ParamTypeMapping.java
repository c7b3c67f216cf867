/*
 * Builds two ordinal-to-case-number tables, one for V1ParamType numbered 1 to 5 and one for
 * PropertyValueType numbered 1 to 7. A caller reads table[constant.ordinal()] and branches on the
 * result. A constant with no entry reads as 0, so it falls to a default branch.
 */
package app.preset.convert;

import com.renbenix.cyvevia.model.domain.PropertyValueType;

import us.renbenix.cyvevia.repository.preset.convertor.V1ParamType;

public abstract class ParamTypeMapping {
   public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$preset$convertor$V1ParamType;
   public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType;

   static {
      // The table is sized from values(), so every ordinal of the loaded enum is a valid index
      // even if constants were added.
      int[] paramTypes = new int[V1ParamType.values().length];
      try {
         paramTypes[V1ParamType.V1_DOUBLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         paramTypes[V1ParamType.V1_INT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         paramTypes[V1ParamType.V1_COLOR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         paramTypes[V1ParamType.V1_VECTOR4.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         paramTypes[V1ParamType.V1_RELATED_PARAMETERS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$us$renbenix$cyvevia$repository$preset$convertor$V1ParamType = paramTypes;
      // This numbering is independent of the first table: FLOAT is 1 here while V1_DOUBLE is 1
      // there, so the two arrays must not be swapped.
      int[] valueTypes = new int[PropertyValueType.values().length];
      try {
         valueTypes[PropertyValueType.FLOAT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.DOUBLE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.INT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.VECTOR3.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.VECTOR4.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.COLOR.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         valueTypes[PropertyValueType.VECTOR2.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$renbenix$cyvevia$model$domain$PropertyValueType = valueTypes;
   }
}
