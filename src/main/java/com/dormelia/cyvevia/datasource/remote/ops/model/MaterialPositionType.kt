/*
 * Lists the positions materials can be requested for and maps each one to the string its code
 * property returns.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

enum class MaterialPositionType {
    Font,           //字体中心
    FontV2,         //字体中心
    Filter,         //滤镜中心
    Effect,         //特效中心
    Sound,          //音效中心
    Overlay,        //渐变层中心
    Preset,         //预设中心
    HomeWhtasNew,
    ScriptShop,
    StaticParticleStyle,
    DynamicParticleStyle,
    PreinstallOperation,  //预安装运营素材
    Tougaodizhi,
    PopupHomepage,
    UserCenterSubmit,  //投稿
    VipWelfare;

    /**
     * The code often differs from the constant name, in case or suffix: Font gives "FontList"
     * while FontV2 gives "Font", and ScriptShop gives "scriptsShop". The when has no else, so a
     * new constant will not compile until it gets a branch.
     */
    val code: String get() {
        return when (this) {
            Font -> "FontList"
            FontV2 -> "Font"
            Filter -> "FilterList"
            Effect -> "EffectList"
            Sound -> "SoundList"
            Overlay -> "Overlay"
            Preset -> "Preset"
            ScriptShop -> "scriptsShop"
            HomeWhtasNew -> "HomeWhtasNew"
            StaticParticleStyle -> "StaticParticleStyle"
            DynamicParticleStyle -> "DynamicParticleStyle"
            PreinstallOperation -> "preinstallOperation"
            Tougaodizhi -> "VipWelfare"
            PopupHomepage -> "PopupHomepage"
            UserCenterSubmit -> "userCenterSubmit"
            VipWelfare -> "VipWelfare"
        }
    }
}
