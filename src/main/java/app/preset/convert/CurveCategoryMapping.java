/*
 * Builds two lookup tables that turn the ordinal of a curve category into a small case number, one
 * table for the V1 preset model and one for the curve repository: BEZIER reads 1, BOUNCE reads 2,
 * and anything else reads 0.
 */
package app.preset.convert;

import us.renbenix.cyvevia.repository.curve.Curve;
import us.renbenix.cyvevia.repository.preset.model.v1.V1CurveType;

public abstract class CurveCategoryMapping {
   public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$preset$model$v1$V1CurveType$Category;
   public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$curve$Curve$Category;

   static {
      // The table is sized from values(), so any ordinal of the loaded enum is a valid index, and
      // slots that are never set stay 0.
      int[] v1Categories = new int[V1CurveType.Category.values().length];
      try {
         v1Categories[V1CurveType.Category.BEZIER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         v1Categories[V1CurveType.Category.BOUNCE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$us$renbenix$cyvevia$repository$preset$model$v1$V1CurveType$Category = v1Categories;
      int[] curveCategories = new int[Curve.Category.values().length];
      try {
         curveCategories[Curve.Category.BEZIER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         curveCategories[Curve.Category.BOUNCE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$us$renbenix$cyvevia$repository$curve$Curve$Category = curveCategories;
   }
}
