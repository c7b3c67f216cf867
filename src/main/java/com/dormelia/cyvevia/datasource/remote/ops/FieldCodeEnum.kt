/*
 * Names the field codes as enum constants, ending with Unknown, plus an empty companion object
 * that extension functions can be declared on.
 */
package com.dormelia.cyvevia.datasource.remote.ops

enum class FieldCodeEnum {
    FilterInfo,
    EffectMaterial,
    EffectMaterialDetail,
    EffectLutInfo,
    i18nMaterial,
    EffectInfo,
    FontMaterial,
    OverLayerInfo,
    SoundMaterial,
    ParticleMaterial,
    HomeUpdateNotice,
    PresetInfo,
    Submission,
    CyveviaGeneral,
    VipWelfare,                  //会员福利
    Unknown;

    companion object
}
