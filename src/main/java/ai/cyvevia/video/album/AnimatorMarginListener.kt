/*
 * Copies each animated integer value into the top margin of the top panel, so a ValueAnimator can
 * slide the panel vertically; both branches apply the value the same way.
 */
package ai.cyvevia.video.album

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class AnimatorMarginListener constructor(private val activity: AlbumActivity, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val value = animation.animatedValue as Int
                val params = activity.binding.topPanel.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = value
                // Assigning the params back makes the panel lay out again with the new margin.
                activity.binding.topPanel.layoutParams = params
            }
            else -> {
                val value = animation.animatedValue as Int
                val params = activity.binding.topPanel.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = value
                activity.binding.topPanel.layoutParams = params
            }
        }
    }
}
