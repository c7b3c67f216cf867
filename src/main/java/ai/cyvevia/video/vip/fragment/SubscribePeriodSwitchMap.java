/*
 * Builds a lookup table from each ProductInfo$SubscribePeriod ordinal to a case number: YEAR gives
 * 1, MONTH 2, PERMANENT 3, any other constant 0. Each NoSuchFieldError catch lets the table still
 * build if that constant is absent at run time.
 */
package ai.cyvevia.video.vip.fragment;

import ai.cyvevia.video.vip.model.ProductInfo$SubscribePeriod;

public abstract class SubscribePeriodSwitchMap {
    public static final int[] $SwitchMap$ai$cyvevia$video$vip$model$ProductInfo$SubscribePeriod;

    static {
        int[] switchMap = new int[ProductInfo$SubscribePeriod.values().length];
        try {
            switchMap[ProductInfo$SubscribePeriod.YEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ProductInfo$SubscribePeriod.MONTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[ProductInfo$SubscribePeriod.PERMANENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$cyvevia$video$vip$model$ProductInfo$SubscribePeriod = switchMap;
    }
}
