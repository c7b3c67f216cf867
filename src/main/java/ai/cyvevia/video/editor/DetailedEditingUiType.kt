/*
 * Lists the kinds of detailed editing panel and maps each to a display-name string resource and a
 * string key. Both lookups are exhaustive whens with no else branch, so a new constant must be
 * added to each before the code compiles.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R

/**
 * 编辑界面类别
 */
enum class DetailedEditingUiType {

    //变换
    TRANSFORM,

    //特效
    EFFECT,

    //时间重映射
    TIME_REMAPPING,

    //匀速变速
    LINEAR_SPEED,

    //曲线变速
    CURVE_SPEED,

    //特效包
    EFFECT_PACKAGE,

    //形状
    SHAPE,

    //文字
    TEXT,

    //混合模式
    BLEND_MODE,

    //调色
    ADJUST,

    /*
    * 动态素材
    * */
    DYNAMIC_MATERIAL,

    /*
    * 预设
    * */
    PRESET,

    /*
    * audio lib
    * */
    AUDIO_LIB
    ;

    /**
     * Returns the title resource; EFFECT and EFFECT_PACKAGE share one title, so the title alone
     * cannot tell them apart.
     */
    fun getDescription(): Int {
        return when (this) {
            TRANSFORM -> R.string.edit_transform_name
            EFFECT -> R.string.edit_effect_name
            EFFECT_PACKAGE -> R.string.edit_effect_name
            SHAPE -> R.string.edit_func_shape
            TEXT -> R.string.edit_func_text
            TIME_REMAPPING -> R.string.str_time_remapping
            LINEAR_SPEED -> R.string.add_resource_linear_shift_tag
            CURVE_SPEED -> R.string.add_resource_curve_shift_tag
            ADJUST -> R.string.edit_adjust_name
            BLEND_MODE -> R.string.edit_layer_blend_mode_name
            DYNAMIC_MATERIAL->R.string.edit_func_material
            AUDIO_LIB -> R.string.edit_func_sound_effect
            PRESET->R.string.str_preset
        }
    }

    /**
     * Each key is spelled exactly like its constant, so for every value it equals the enum's own
     * name.
     */
    fun getKey(): String {
        return when (this) {
            TRANSFORM -> "TRANSFORM"
            EFFECT -> "EFFECT"
            EFFECT_PACKAGE -> "EFFECT_PACKAGE"
            SHAPE -> "SHAPE"
            TEXT -> "TEXT"
            TIME_REMAPPING -> "TIME_REMAPPING"
            LINEAR_SPEED -> "LINEAR_SPEED"
            CURVE_SPEED -> "CURVE_SPEED"
            ADJUST -> "ADJUST"
            BLEND_MODE -> "BLEND_MODE"
            DYNAMIC_MATERIAL -> "DYNAMIC_MATERIAL"
            AUDIO_LIB -> "AUDIO_LIB"
            PRESET->"PRESET"
        }
    }

}
