/*
 * Lookup table from each PerformanceLevel ordinal to a fixed case number (Low 1, Middle 2, High
 * 3), so an int switch can branch on the enum. Entries whose constant is missing at run time are
 * skipped through NoSuchFieldError and stay 0.
 */
package app.network.loader;

import us.renbenix.cyvevia.repository.usecase.PerformanceLevel;

public abstract class PerformanceLevelSwitchMap {
    public static final int[] $SwitchMap$us$renbenix$cyvevia$repository$usecase$PerformanceLevel;

    static {
        int[] map = new int[PerformanceLevel.values().length];
        try {
            map[PerformanceLevel.Low.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PerformanceLevel.Middle.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PerformanceLevel.High.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$us$renbenix$cyvevia$repository$usecase$PerformanceLevel = map;
    }
}
