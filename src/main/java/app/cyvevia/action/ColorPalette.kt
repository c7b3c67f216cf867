package app.cyvevia.action

import android.graphics.Color

/**
 * The colours that the UI code sets directly (text, tints, paints), as ARGB ints, and the helpers
 * that build a colour from a hex string "RRGGBB" and an alpha in 0..1.
 *
 * Each colour can be read as a field (`ColorPalette.nearBlack`), through a getter with or without
 * an owner argument (`getNearBlack()`, `getNearBlack(ColorPalette.instance)`, as Java and
 * decompiled callers write it), or as a call (`nearBlack()`); all give the same value.
 */
object ColorPalette {
    @JvmField
    val instance: ColorPalette = this

    val INSTANCE: ColorPalette get() = this

    @JvmStatic
    fun getInstance(): ColorPalette = this

    /** Stands for the owner argument of the getters; the palette needs no context. */
    val context: ColorPalette get() = this

    /** #1A1A1A: text and icons on light backgrounds. */
    @JvmField
    val nearBlack: Int = colorFromHex("1A1A1A", 1f)

    @JvmStatic
    @JvmOverloads
    fun getNearBlack(owner: Any? = null): Int = nearBlack

    fun nearBlack(owner: Any? = null): Int = nearBlack

    /** #D0FE18: the brand accent: selection indicators and highlights. */
    @JvmField
    val limeAccent: Int = colorFromHex("D0FE18", 1f)

    @JvmStatic
    @JvmOverloads
    fun getLimeAccent(owner: Any? = null): Int = limeAccent

    fun limeAccent(owner: Any? = null): Int = limeAccent

    @JvmField
    val plainWhite: Int = colorFromHex("FFFFFF", 1f)

    @JvmStatic
    @JvmOverloads
    fun getPlainWhite(owner: Any? = null): Int = plainWhite

    fun plainWhite(owner: Any? = null): Int = plainWhite

    @JvmField
    val white: Int = colorFromHex("FFFFFF", 1f)

    @JvmStatic
    @JvmOverloads
    fun getWhite(owner: Any? = null): Int = white

    fun white(owner: Any? = null): Int = white

    @JvmField
    val offWhite: Int = colorFromHex("F5F5F5", 1f)

    @JvmStatic
    @JvmOverloads
    fun getOffWhite(owner: Any? = null): Int = offWhite

    fun offWhite(owner: Any? = null): Int = offWhite

    /** #D9D9D9: disabled icons and borders. */
    @JvmField
    val borderGray: Int = colorFromHex("D9D9D9", 1f)

    @JvmStatic
    @JvmOverloads
    fun getBorderGray(owner: Any? = null): Int = borderGray

    fun borderGray(owner: Any? = null): Int = borderGray

    @JvmField
    val surfaceGray: Int = colorFromHex("F0F0F0", 1f)

    @JvmStatic
    @JvmOverloads
    fun getSurfaceGray(owner: Any? = null): Int = surfaceGray

    fun surfaceGray(owner: Any? = null): Int = surfaceGray

    @JvmField
    val dividerGray: Int = colorFromHex("E5E5E5", 1f)

    @JvmStatic
    @JvmOverloads
    fun getDividerGray(owner: Any? = null): Int = dividerGray

    fun dividerGray(owner: Any? = null): Int = dividerGray

    /** #999999: unselected labels. */
    @JvmField
    val midGray: Int = colorFromHex("999999", 1f)

    @JvmStatic
    @JvmOverloads
    fun getMidGray(owner: Any? = null): Int = midGray

    fun midGray(owner: Any? = null): Int = midGray

    @JvmField
    val darkText: Int = colorFromHex("1A1A1A", 1f)

    @JvmStatic
    @JvmOverloads
    fun getDarkText(owner: Any? = null): Int = darkText

    fun darkText(owner: Any? = null): Int = darkText

    @JvmField
    val neutralColor: Int = colorFromHex("1A1A1A", 1f)

    @JvmStatic
    @JvmOverloads
    fun getNeutralColor(owner: Any? = null): Int = neutralColor

    fun neutralColor(owner: Any? = null): Int = neutralColor

    /** #F72A6E: errors such as an input over its limit. */
    @JvmField
    val redAccent: Int = colorFromHex("F72A6E", 1f)

    @JvmStatic
    @JvmOverloads
    fun getRedAccent(owner: Any? = null): Int = redAccent

    fun redAccent(owner: Any? = null): Int = redAccent

    @JvmField
    val orangeAccent: Int = colorFromHex("FF770F", 1f)

    @JvmStatic
    @JvmOverloads
    fun getOrangeAccent(owner: Any? = null): Int = orangeAccent

    fun orangeAccent(owner: Any? = null): Int = orangeAccent

    @JvmField
    val blueAccent: Int = colorFromHex("31B4F5", 1f)

    @JvmStatic
    @JvmOverloads
    fun getBlueAccent(owner: Any? = null): Int = blueAccent

    fun blueAccent(owner: Any? = null): Int = blueAccent

    /** #8E44AD: the SVIP pages. */
    @JvmField
    val purpleAccent: Int = colorFromHex("8E44AD", 1f)

    @JvmStatic
    @JvmOverloads
    fun getPurpleAccent(owner: Any? = null): Int = purpleAccent

    fun purpleAccent(owner: Any? = null): Int = purpleAccent

    /** #FF794C: the first frame-label colour. */
    @JvmField
    val defaultLabelColor: Int = colorFromHex("FF794C", 1f)

    @JvmStatic
    @JvmOverloads
    fun getDefaultLabelColor(owner: Any? = null): Int = defaultLabelColor

    fun defaultLabelColor(owner: Any? = null): Int = defaultLabelColor

    @JvmField val NEAR_BLACK: Int = nearBlack
    @JvmField val BACKGROUND: Int = offWhite
    @JvmField val primary: Int = limeAccent
    @JvmField val accent: Int = limeAccent

    /** plain() is the plain white. */
    fun plain(): Int = plainWhite

    /**
     * The colour of [hex] ("RRGGBB", an optional leading "#") with [alpha] in 0..1 as its alpha
     * channel; alpha outside 0..1 is clamped. "1A1A1A" with 0.6 gives 0x991A1A1A.
     */
    @JvmStatic
    fun colorFromHex(hex: String, alpha: Float): Int {
        val rgb = Color.parseColor("#" + hex.removePrefix("#").takeLast(6)) and 0xFFFFFF
        val a = Math.round(alpha.coerceIn(0f, 1f) * 255)
        return (a shl 24) or rgb
    }

    @JvmStatic fun parseColor(hex: String, alpha: Float): Int = colorFromHex(hex, alpha)
    @JvmStatic fun hexRGB(hex: String, alpha: Float): Int = colorFromHex(hex, alpha)
    @JvmStatic fun hexColor(hex: String, alpha: Float): Int = colorFromHex(hex, alpha)
    @JvmStatic fun colorOf(hex: String, alpha: Float): Int = colorFromHex(hex, alpha)

    /** The palette colours are already ARGB ints: these give the colour back as it is. */
    @JvmStatic fun colorOf(color: Int): Int = color
    @JvmStatic fun toColorInt(color: Int): Int = color
    @JvmStatic fun toArgb(color: Int): Int = color
    @JvmStatic fun resolve(color: Int): Int = color
    @JvmStatic fun resolveColor(color: Int): Int = color
    @JvmStatic fun getColor(color: Int): Int = color
}
