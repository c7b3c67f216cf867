/*
 * Checks that colours built from hex text and an alpha, and colours blended channel by channel,
 * come out as exact ARGB integers.
 */
package app.cyvevia.action

import colors.interpolateColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorPaletteTest {
    @Test
    fun hexWithAlphaBuildsArgb() {
        // Alpha 0.6 of 255 is 153, which is 0x99, placed as the top byte above the hex RGB.
        assertEquals(0x991A1A1A.toInt(), ColorPalette.colorFromHex("1A1A1A", 0.6f))
        assertEquals(0xFFD0FE18.toInt(), ColorPalette.limeAccent)
        // Alpha outside 0..1 is clamped; a leading '#' is accepted.
        assertEquals(0xFFFFFFFF.toInt(), ColorPalette.colorFromHex("#FFFFFF", 2f))
        assertEquals(0x00000000, ColorPalette.colorFromHex("000000", -1f))
    }

    @Test
    fun interpolationIsPerChannel() {
        // Halfway between black and white each channel's midpoint 127.5 comes out as 0x7F, so the
        // blend is not rounded up.
        assertEquals(0xFF7F7F7F.toInt(), interpolateColor(0.5f, 0xFF000000.toInt(), 0xFFFFFFFF.toInt()))
        // At fraction 1 the result is exactly the end colour, alpha included; the extension form
        // takes the fraction as its receiver.
        assertEquals(0x80FF0000.toInt(), 1f.interpolateColor(0x00000000, 0x80FF0000.toInt()))
    }
}
