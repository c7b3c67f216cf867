/*
 * Maps PreviewLevel ordinals to 1 through 4 for Full, Half, Quarter and OneEighth, leaving any
 * other constant at 0. A constant missing at run time is skipped rather than failing class
 * loading.
 */
package ai.cyvevia.video.editor;

public abstract class PreviewLevelSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$editor$PreviewLevel;

    static {
        int[] iArr = new int[PreviewLevel.values().length];
        try {
            iArr[PreviewLevel.Full.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PreviewLevel.Half.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PreviewLevel.Quarter.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[PreviewLevel.OneEighth.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$editor$PreviewLevel = iArr;
    }
}
