/*
 * Span that applies its given typeface to text both when drawn and when measured, so the measured
 * width matches the drawn glyphs.
 */
package ai.cyvevia.video.vip.view

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomBoldFontSpan (private val typeface: Typeface) : TypefaceSpan(typeface) {
    override fun updateDrawState(ds: TextPaint) {
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }

}
