/*
 * Maps each FieldCodeEnum constant's ordinal to a fixed case number from 1 to 15, so a switch over
 * the enum can branch on these numbers instead of raw ordinals. The array is sized to the enum's
 * constant count at runtime. Any slot without an entry stays 0. Each assignment has its own try
 * block, so a constant that is missing at runtime (NoSuchFieldError) leaves only its own slot at 0
 * and the rest are still filled.
 */
package app.datasource.fieldmap;

import com.dormelia.cyvevia.datasource.remote.ops.FieldCodeEnum;

/**
 * Lookup table from {@link FieldCodeEnum} ordinals to switch case numbers.
 */
public abstract class FieldCodeSwitchMap {
    /**
     * Index this array by ordinal(). For example, FilterInfo's slot holds 1 and VipWelfare's holds
     * 15, and a value of 0 matches no case.
     */
    public static final int[] $SwitchMap$com$camera360$cyvevia$datasource$remote$ops$FieldCodeEnum;

    static {
        int[] is = new int[FieldCodeEnum.values().length];
        try {
            is[FieldCodeEnum.FilterInfo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.EffectMaterial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.EffectMaterialDetail.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.EffectLutInfo.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.FontMaterial.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.EffectInfo.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.OverLayerInfo.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.SoundMaterial.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.ParticleMaterial.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.i18nMaterial.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.HomeUpdateNotice.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.PresetInfo.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.Submission.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.CyveviaGeneral.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[FieldCodeEnum.VipWelfare.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot has been filled, during class
        // initialization.
        $SwitchMap$com$camera360$cyvevia$datasource$remote$ops$FieldCodeEnum = is;
    }
}
