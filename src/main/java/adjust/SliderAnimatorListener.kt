/*
 * Updates one of two targets on each animation frame. Kind chooses which target, and extra carries
 * what that case needs: another animator or a set of layout params.
 */
package adjust

import ai.cyvevia.video.editor.view.OutputConfigView
import ai.cyvevia.video.editor.view.slider.TickMarksSlider
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class SliderAnimatorListener(private val target: View, private val kind: Int, private val extra: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val i = this.kind
        val extra = this.extra
        val target = this.target
        // Non-zero kinds move the tick-mark slider to the Float value of the animator held in
        // extra, not the one passed in. Kind 0 treats extra as the view's layout params.
        if (i != 0) {
            (target as TickMarksSlider).setPosition((extra as ValueAnimator).getAnimatedValue() as Float, false)
        } else {
            // Height is tolerance times baseHeight, truncated to Int, plus the animated Int. For
            // example, tolerance 0.5, baseHeight 400 and a value of 20 give 220.
            val animatedValue = animator.getAnimatedValue()
            (extra as ViewGroup.LayoutParams).height = ((target as OutputConfigView).tolerance * target.baseHeight).toInt() + (animatedValue as Int)
            (target as View).setLayoutParams(extra)
        }
    }
}
