/*
 * Builds a table from each AspectRatio constant's ordinal to a fixed case number from 1 to 9. Code
 * can then switch on that int rather than on ordinals, which shift when constants are reordered.
 * The static block below fills the table once, when the class is initialized.
 */
package adjust;

import com.renbenix.cyvevia.model.domain.AspectRatio;

public abstract class AspectRatioSwitchMap {
    /**
     * Indexed by ordinal; a slot that is still 0 had no case number assigned.
     */
    public static final int[] $SwitchMap$com$renbenix$cyvevia$model$domain$AspectRatio;

    static {
        int[] is = new int[AspectRatio.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the later slots still get filled.
        try {
            is[AspectRatio.LANDSCAPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.WIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.PORTRAIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.INSTAGRAM_PORTRAIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.STANDARD_PORTRAIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.WIDE_PORTRAIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.SQUARE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[AspectRatio.CUSTOM.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$renbenix$cyvevia$model$domain$AspectRatio = is;
    }
}
