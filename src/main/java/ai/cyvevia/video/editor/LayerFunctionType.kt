/*
 * Lists the tools offered for a layer and maps each one to a string resource for its label and a
 * drawable resource for its icon. Both mappings are exhaustive when expressions, so a new constant
 * will not compile until it has a label and an icon.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R

enum class LayerFunctionType{
    TRANSFORM,
    EFFECT,
    REPLACE,
    SPEED_CHANGE,
    SEPARATION_AUDIO,
   VOLUME,
    SMOOTH_AUDIO,
    BLEND_MODE,
    EDIT,
    PARTICLE_PRESET,
    ENTER_COMPOSITION,
    DISMISS_COMPOSITION,
    CREATE_COMPOSITION,
    ADD_FRAME,
    PRESET,
    CUT_OUT;

    /**
     * Label resource id; ADD_FRAME is labelled with the interpolation string, not one named after
     * itself.
     */
    val description: Int
        get() = when (this) {
            TRANSFORM -> R.string.edit_transform_name
            EFFECT -> R.string.edit_effect_name
            REPLACE -> R.string.edit_layer_replace_name
            SEPARATION_AUDIO -> R.string.edit_layer_separate_audio_name
            VOLUME -> R.string.edit_layer_volume_name
            SMOOTH_AUDIO -> R.string.edit_layer_smooth_audio_name
            EDIT -> R.string.edit_layer_edit_name
            BLEND_MODE -> R.string.edit_layer_blend_mode_name
            ENTER_COMPOSITION -> R.string.str_enter_composition
            PARTICLE_PRESET -> R.string.str_particle_preset
            DISMISS_COMPOSITION -> R.string.str_dismiss_composition
            CREATE_COMPOSITION -> R.string.str_create_composition
            SPEED_CHANGE -> R.string.str_speed
            ADD_FRAME -> R.string.str_ai_interpolation
            PRESET -> R.string.str_preset
            CUT_OUT -> R.string.cut_out
        }




    /**
     * Icon resource id; the three composition entries take icon_editor drawables and
     * PARTICLE_PRESET takes icon_layer_func, while every other entry uses ic_layer_func.
     */
    val icon: Int
        get() = when (this) {
            TRANSFORM -> R.drawable.ic_layer_func_transfrom
            EFFECT -> R.drawable.ic_layer_func_effect
            REPLACE -> R.drawable.ic_layer_func_replace
            SPEED_CHANGE -> R.drawable.ic_layer_func_speed_change
            SEPARATION_AUDIO -> R.drawable.ic_layer_func_audio_separation
            VOLUME -> R.drawable.ic_layer_func_volume
            SMOOTH_AUDIO -> R.drawable.ic_layer_func_smooth_audio
            BLEND_MODE -> R.drawable.ic_layer_func_blend_mode
            EDIT -> R.drawable.ic_layer_func_edit
            ENTER_COMPOSITION -> R.drawable.icon_editor_enter_composition
            PARTICLE_PRESET -> R.drawable.icon_layer_func_particle_preset
            DISMISS_COMPOSITION -> R.drawable.icon_editor_exit_composition
            CREATE_COMPOSITION -> R.drawable.icon_editor_create_composition
            ADD_FRAME -> R.drawable.ic_layer_func_ai_interpolation
            PRESET -> R.drawable.ic_layer_func_preset

            CUT_OUT -> R.drawable.ic_layer_func_cutout
        }
}
