/*
 * Drives WaveAnimatorButton's wave drawing from ValueAnimators, with kind choosing which of seven
 * Float properties each frame writes. Six kinds cover alpha, corner, scale and fade of the two
 * waves, and any other kind sets the button's overall scale.
 */
package app.cyvevia.action

import android.animation.ValueAnimator
import com.renbenix.cyvevia.uiwidgetModule.WaveAnimatorButton

/** Writes animated values into one of the wave properties of [button], chosen by [kind]. */
class WaveUpdateListener(
    val button: WaveAnimatorButton,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Every branch writes the Float then calls invalidate, so the button redraws with the new
        // value each frame. A non-Float value throws.
        when (kind) {
            0 -> button.apply {
                wave2Alpha = animation.animatedValue as Float
                invalidate()
            }

            1 -> button.apply {
                wave1Corner = animation.animatedValue as Float
                invalidate()
            }

            2 -> button.apply {
                wave2Scale = animation.animatedValue as Float
                invalidate()
            }

            3 -> button.apply {
                wave1Scale = animation.animatedValue as Float
                invalidate()
            }

            4 -> button.apply {
                wave2Fade = animation.animatedValue as Float
                invalidate()
            }

            5 -> button.apply {
                wave1Alpha = animation.animatedValue as Float
                invalidate()
            }

            else -> button.apply {
                // The fallback for any kind not in 0 to 5, such as 6, which animates the overall
                // scale.
                scale = animation.animatedValue as Float
                invalidate()
            }
        }
    }
}
