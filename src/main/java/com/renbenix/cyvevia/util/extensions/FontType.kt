/*
 * Maps each of eight Montserrat weights and its italic to a font resource id from the utils
 * module's R, so callers choose a typeface by enum constant and read id where a font resource is
 * needed.
 */
package com.renbenix.cyvevia.util.extensions

import com.renbenix.cyvevia.utils.R

enum class FontType(val id: Int) {
    Montserrat_Black(R.font.montserrat_black),
    Montserrat_BlackItalic(R.font.montserrat_black_italic),
    Montserrat_Bold(R.font.montserrat_bold),
    Montserrat_BoldItalic(R.font.montserrat_bold_italic),
    Montserrat_ExtraLight(R.font.montserrat_extra_light),
    Montserrat_ExtraLightItalic(R.font.montserrat_extra_light_italic),
    /**
     * The italic of the regular weight, named without a weight.
     */
    Montserrat_Italic(R.font.montserrat_italic),
    Montserrat_Light(R.font.montserrat_light),
    Montserrat_LightItalic(R.font.montserrat_light_italic),
    Montserrat_Medium(R.font.montserrat_medium),
    Montserrat_MediumItalic(R.font.montserrat_medium_italic),
    Montserrat_Regular(R.font.montserrat_regular),
    Montserrat_SemiBold(R.font.montserrat_semi_bold),
    Montserrat_SemiBoldItalic(R.font.montserrat_semi_bold_italic),
    Montserrat_Thin(R.font.montserrat_thin),
    Montserrat_ThinItalic(R.font.montserrat_thin_italic)
}
