/*
 * Stacks a white, bold label of 15 sp over a Lottie view that fills the frame. Callers drive the
 * animation through innerButton and change the label through setButtonText.
 */
package ai.cyvevia.video.template.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/** A button whose label sits over a Lottie animation ([innerButton]) played on each new state. */
class AnimatedTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val innerButton = LottieAnimationView(context)
    val textView = TextView(context)

    init {
        textView.setTextColor(android.graphics.Color.WHITE)
        textView.textSize = 15f
        textView.paint.isFakeBoldText = true
        // The views draw in the order they are added, so the animation goes first and the label
        // draws on top of it.
        addView(innerButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun setButtonText(resId: Int) {
        textView.setText(resId)
    }

    /**
     * Only the frame and the label get the enabled flag; innerButton keeps its own.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView.isEnabled = enabled
    }
}
