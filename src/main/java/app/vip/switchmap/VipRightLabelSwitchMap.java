/*
 * Builds an int table for VIPRightLabelType at class initialization, giving New case 1 and
 * ComingSoon case 2. Every other constant's slot stays 0. A NoSuchFieldError from an unresolvable
 * constant is caught, leaving just that slot at 0.
 */
package app.vip.switchmap;

import ai.cyvevia.video.vip.model.VIPRightLabelType;

/** Ordinal lookup table for switches over {@link VIPRightLabelType}. */
public abstract class VipRightLabelSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$vip$model$VIPRightLabelType;

    static {
        int[] labelTypes = new int[VIPRightLabelType.values().length];
        try {
            labelTypes[VIPRightLabelType.New.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labelTypes[VIPRightLabelType.ComingSoon.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$vip$model$VIPRightLabelType = labelTypes;
    }
}
