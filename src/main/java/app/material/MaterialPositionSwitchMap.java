/*
 * Builds a lookup table that turns each MaterialPositionType constant into a fixed case number
 * from 1 to 16. Switch code can then branch on MaterialPositionType without depending on the
 * enum's declaration order. The table is filled once in the static initializer and published
 * through the single array field.
 */
package app.material;

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType;

public abstract class MaterialPositionSwitchMap {
    public static final int[] $SwitchMap$com$camera360$cyvevia$datasource$remote$ops$model$MaterialPositionType;

    static {
        // The array is sized by values().length, so any ordinal is a valid index; constants not
        // listed below keep the default 0.
        int[] switchMap = new int[MaterialPositionType.values().length];
        try {
            // Each assignment is wrapped separately. If a constant is absent from the
            // MaterialPositionType loaded at run time, NoSuchFieldError skips just that entry and
            // leaves it 0, while the others still fill in. For example, if Font were missing,
            // Filter, Effect and FontV2 would still get 1, 2 and 4.
            switchMap[MaterialPositionType.Filter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Effect.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Font.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.FontV2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Sound.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Overlay.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Preset.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.ScriptShop.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.HomeWhtasNew.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.StaticParticleStyle.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.DynamicParticleStyle.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.PreinstallOperation.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.Tougaodizhi.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.PopupHomepage.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.UserCenterSubmit.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[MaterialPositionType.VipWelfare.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$camera360$cyvevia$datasource$remote$ops$model$MaterialPositionType = switchMap;
    }
}
