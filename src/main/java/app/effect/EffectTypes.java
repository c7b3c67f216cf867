/*
 * Groups effect name strings into constant arrays by category.
 */
package app.effect;

import org.jetbrains.annotations.NotNull;

public abstract class EffectTypes {

    public static final String[] colorEffects = {
            "ET_C360_ColorSelect_All",
            "ET_PixelSort_All",
            "ET_DisplaceMap_",
            "ET_Glass_",
            "ET_Grunge_",
            "ET_mattefringe_哑光边缘",
            "ET_bumpmap_凹凸贴图",
    };
    public static final String[] unMultEffects = {
            "ET_UnMult"
    };
    /**
     * Matches basicTransformEffects plus "ET_PulseSize", so membership tests against the two
     * arrays differ only for that name.
     */
    public static final String[] transformEffects = {
            "ET_Transform",
            "ET_Oscillate",
            "ET_Swing",
            "ET_AutoShake",
            "ET_RandomDisplacement",
            "ET_RandomJitter",
            "ET_PulseSize",
    };
    public static final String[] basicTransformEffects = {
            "ET_Transform",
            "ET_Oscillate",
            "ET_Swing",
            "ET_AutoShake",
            "ET_RandomDisplacement",
            "ET_RandomJitter",
    };

    /**
     * Annotated non-null; a single name rather than an array.
     */
    public static final @NotNull String motionTilePrefix = "ET_MotionTileNoRender";

}
