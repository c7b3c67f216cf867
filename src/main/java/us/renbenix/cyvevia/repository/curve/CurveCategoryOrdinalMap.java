/*
 * Builds, at class load, an array indexed by Curve.Category ordinal that gives BEZIER 1 and BOUNCE
 * 2; any other category stays 0, as does a constant missing at run time.
 */
package us.renbenix.cyvevia.repository.curve;

public abstract class CurveCategoryOrdinalMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$curve$Curve$Category;

    static {
        int[] is = new int[Curve.Category.values().length];
        try {
            is[Curve.Category.BEZIER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Curve.Category.BOUNCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$curve$Curve$Category = is;
    }
}
