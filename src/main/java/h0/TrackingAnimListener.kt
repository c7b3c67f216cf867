/*
 * Applies each animated Int value to a CutoutTrackingView: kinds 0 and 2 set the progress bar
 * width, and every other kind sets the background view's color.
 */
package h0

import ai.cyvevia.video.editor.cutout.view.CutoutTrackingView
import android.animation.ValueAnimator

class TrackingAnimListener(private val trackingView: CutoutTrackingView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // The layout params are assigned back so the changed width is applied. The
                // animated value must be an Int, or the cast throws.
                val layoutParams = trackingView.binding.progressBar.layoutParams
                layoutParams.width = animation.animatedValue as Int
                trackingView.binding.progressBar.layoutParams = layoutParams
            }
            1 -> {
                trackingView.binding.backgroundView.setBackgroundColor(
                    animation.animatedValue as Int
                )
            }
            2 -> {
                val layoutParams = trackingView.binding.progressBar.layoutParams
                layoutParams.width = animation.animatedValue as Int
                trackingView.binding.progressBar.layoutParams = layoutParams
            }
            else -> {
                trackingView.binding.backgroundView.setBackgroundColor(
                    animation.animatedValue as Int
                )
            }
        }
    }
}
