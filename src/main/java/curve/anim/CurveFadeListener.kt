/*
 * Animator listener for a CurveFunctionView that acts only when the animation ends. Key 0 hides
 * the view with GONE. Any other key calls onResetRequested on the view's listener, if one is set.
 * The start, cancel and repeat callbacks do nothing for every key.
 */
package curve.anim

import ai.cyvevia.video.editor.curve.CurveFunctionView
import ai.cyvevia.video.editor.curve.listener.CurveFunctionViewListener
import android.animation.Animator
import android.view.View

class CurveFadeListener(private val view: CurveFunctionView, private val key: Int) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (key) {
            else -> return
        }
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so these actions run for cancelled
     * animations too.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (key) {
            0 -> this.view.visibility = View.GONE
            else -> {
                val c: CurveFunctionViewListener? = this.view.listener
                if (c != null) c.onResetRequested()
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (key) {
            else -> return
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (key) {
            else -> return
        }
    }
}
