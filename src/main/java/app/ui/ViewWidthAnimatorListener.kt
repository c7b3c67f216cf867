/*
 * Drives the hint view's width from a float ValueAnimator: every frame truncates the animated
 * value to an int width and requests layout. Type 0 only resizes. Any other type also sets the
 * status to collapse on every frame, not only at the end.
 */
package app.ui

import ai.cyvevia.video.vip.view.FreeExportHintView
import android.animation.ValueAnimator

class ViewWidthAnimatorListener(
    val hintView: FreeExportHintView,
    val animationType: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animationType) {
            0 -> {
                val finish = animation.animatedValue as Float
                // Truncation means a frame value of 120.9 sets a width of 120.
                hintView.layoutParams.width = finish.toInt()
                hintView.requestLayout()
            }

            else -> {
                val finish =
                    animation.animatedValue as Float
                hintView.layoutParams.width = finish.toInt()
                hintView.requestLayout()
                hintView.status = FreeExportHintView.Status.collapse
            }
        }
    }
}
