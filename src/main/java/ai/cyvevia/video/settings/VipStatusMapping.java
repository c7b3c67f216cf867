/*
 * Maps each VipStatus ordinal to a switch case number: MONTH 1, YEAR 2, FOREVER 3, OPERATION 4.
 * Unlisted constants keep 0, and a named constant missing at load time is skipped by its catch.
 */
package ai.cyvevia.video.settings;

import ai.cyvevia.video.user.model.VipStatus;

public abstract class VipStatusMapping {
    public static final int[] $SwitchMap$ai$cyvevia$video$user$model$VipStatus;

    static {
        int[] mapping = new int[VipStatus.values().length];
        try {
            mapping[VipStatus.MONTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VipStatus.YEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VipStatus.FOREVER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VipStatus.OPERATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$user$model$VipStatus = mapping;
    }
}
