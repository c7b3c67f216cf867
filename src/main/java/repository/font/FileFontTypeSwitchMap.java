/*
 * Maps FileFontType ordinals to fixed case numbers: BUILT_IN to 1, REMOTE to 2 and CUSTOM to 3.
 */
package repository.font;

import us.renbenix.cyvevia.repository.font.FileFontType;

public abstract class FileFontTypeSwitchMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$font$FileFontType;

    static {
        int[] iArr = new int[FileFontType.values().length];
        // Each lookup is guarded on its own, so one constant missing at run time leaves only its
        // own slot at 0.
        try {
            iArr[FileFontType.BUILT_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FileFontType.REMOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FileFontType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$us$renbenix$cyvevia$repository$font$FileFontType = iArr;
    }
}
