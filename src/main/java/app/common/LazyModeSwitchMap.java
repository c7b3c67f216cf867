/*
 * Maps each kotlin LazyThreadSafetyMode ordinal to case 1, 2 or 3 once, at class initialization; a
 * mode missing at run time is caught by its try and keeps 0.
 */
package app.common;

import kotlin.LazyThreadSafetyMode;

public abstract class LazyModeSwitchMap {
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode;

    static {
        int[] is = new int[LazyThreadSafetyMode.values().length];
        try {
            is[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[LazyThreadSafetyMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$LazyThreadSafetyMode = is;
    }
}
