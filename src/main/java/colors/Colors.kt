package colors

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.cyvevia.action.ColorPalette
import app.cyvevia.convert.ColorResolver

/**
 * The colour [fraction] of the way from [startColor] to [endColor], each ARGB channel
 * interpolated on its own (as ArgbEvaluator does): 0 gives the start, 1 the end, 0.5 the middle.
 */
@ColorInt
fun interpolateColor(fraction: Float, @ColorInt startColor: Int, @ColorInt endColor: Int): Int {
    fun channel(shift: Int): Int {
        val from = (startColor ushr shift) and 0xFF
        val to = (endColor ushr shift) and 0xFF
        return (from + (to - from) * fraction).toInt() and 0xFF
    }
    return (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
}

@JvmName("interpolateColorOf")
@ColorInt
fun Float.interpolateColor(@ColorInt startColor: Int, @ColorInt endColor: Int): Int =
    interpolateColor(this, startColor, endColor)

/** The colour of the colour resource [colorRes] (see [ColorResolver.getColor]). */
@ColorInt
fun resolveColor(@ColorRes colorRes: Int): Int = ColorResolver.getColor(colorRes)

@JvmName("resolveColorOf")
@ColorInt
fun @receiver:ColorRes Int.resolveColor(): Int = ColorResolver.getColor(this)

val nearBlack: Int get() = ColorPalette.nearBlack

fun plain(): Int = ColorPalette.plainWhite
