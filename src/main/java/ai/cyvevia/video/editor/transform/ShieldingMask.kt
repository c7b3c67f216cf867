package ai.cyvevia.video.editor.transform

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Translucent cover over a panel that cannot be used, with a centred tip. It takes the taps so
 * nothing beneath it reacts.
 */
class ShieldingMask @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val tipView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setBackgroundColor(Color.argb(0xB3, 0xFF, 0xFF, 0xFF))
        isClickable = true
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setText(text: CharSequence) {
        tipView.text = text
    }
}
