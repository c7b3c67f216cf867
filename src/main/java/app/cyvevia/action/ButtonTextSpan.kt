package app.cyvevia.action

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import android.widget.TextView

/**
 * Draws the spanned label of a button at [textSizeSp] (in sp, under the button's own display
 * metrics) with the button's typeface, so a label rebuilt as a span keeps the button's text look.
 */
class ButtonTextSpan(private val view: TextView, private val textSizeSp: Float) : MetricAffectingSpan() {
    private fun apply(paint: TextPaint) {
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, textSizeSp, view.resources.displayMetrics
        )
        view.typeface?.let { paint.typeface = it }
    }

    override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)

    override fun updateDrawState(tp: TextPaint) = apply(tp)
}
