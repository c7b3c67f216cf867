/*
 * Shrinks a CyveviaButton to 95% scale while it is pressed and grows it back on release or cancel.
 * One lazily created 250 ms ValueAnimator sets scaleX and scaleY together. Touch handling starts
 * the animator on press and reverses it on release or cancel, then always passes the event to the
 * superclass.
 */
package com.renbenix.cyvevia.uiwidgetModule

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class ScaleAnimatorCyveviaButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : CyveviaButton(context, attrs, defStyleAttr) {

    private val scaleAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.95f).apply {
            duration = 250L
            addUpdateListener {
                val value = it.animatedValue as Float
                this@ScaleAnimatorCyveviaButton.scaleX = value
                this@ScaleAnimatorCyveviaButton.scaleY = value
            }
        }
    }

    /**
     * Exposes the same lazy animator instance that the touch handling uses.
     */
    val buttonScaleAnimator: ValueAnimator
        get() = scaleAnimator

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips the animation and goes straight to the superclass.
        when(event?.action ?: return super.onTouchEvent(event)){
            MotionEvent.ACTION_DOWN -> buttonScaleAnimator.start()
            MotionEvent.ACTION_UP ->{
                // reverse runs from the current value, so a quick release shrinks back from a
                // partly scaled state without a jump.
                buttonScaleAnimator.reverse()
                // performClick is called on every ACTION_UP, and the event then still reaches
                // super.onTouchEvent.
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> buttonScaleAnimator.reverse()
        }
        return super.onTouchEvent(event)
    }

    companion object{
        const val DEFAULT_STYLE = 0
    }
}
