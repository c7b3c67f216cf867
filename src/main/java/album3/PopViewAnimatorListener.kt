package album3

import ai.cyvevia.video.album.view.VideoInterceptPopView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Listens to the intercept pop view's progress animator. The only mode its callers use (2) stops
 * the intercept when the progress bar reaches the end of the intercepted range.
 */
class PopViewAnimatorListener(
    private val popView: VideoInterceptPopView,
    private val mode: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        popView.stopIntercept()
    }
}
