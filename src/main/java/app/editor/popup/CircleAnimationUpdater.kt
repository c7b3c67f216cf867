/*
 * Passes each frame of a circle animation to the CircleView. The animated value is the first
 * argument, and the lime accent is always the colour. The key picks whether the second value rises
 * or falls with the fraction.
 */
package app.editor.popup

import ai.cyvevia.video.editor.preset.view.CircleView
import android.animation.ValueAnimator
import app.cyvevia.action.ColorPalette

class CircleAnimationUpdater(
    private val owner: DeleteHintPopup,
    private val circle: CircleView,
    private val key: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator must produce Float values, as ofFloat does, or the cast throws
     * ClassCastException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (key) {
            // Key 0 climbs from growStart to growStart + 0.5. For example, growStart 0.2 at
            // fraction 0.4 gives 0.4.
            0 -> circle.updateCircle(
                animator.animatedValue as Float,
                (animator.animatedFraction * 0.5F) + owner.growStart,
                ColorPalette.getLimeAccent(ColorPalette.instance)
            )
            else ->
                circle.updateCircle(
                    animator.animatedValue as Float,
                    owner.shrinkStart - (animator.animatedFraction * 0.5F),
                    ColorPalette.getLimeAccent(ColorPalette.instance)
                )
        }
    }
}
