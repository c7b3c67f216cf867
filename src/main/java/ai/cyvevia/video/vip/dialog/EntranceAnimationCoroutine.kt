/*
 * Plays a staggered pop-in for one chat bubble. After index × 500 ms it scales the view up to full
 * size while fading it in over 350 ms with deceleration. It then records the started set in
 * fragment.animators.
 */
package ai.cyvevia.video.vip.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.delay

/**
 * 出现气泡动画
 * @param index 当前视图坐标
 */
suspend fun animateEntrance(index: Int,
                            fragment: PurchaseDetainmentDialogFragment, view: View) {
    // Added to the 500 ms wait in animateChildren, index 2 first appears at 1500 ms.
    delay(index * 500L)
    // These starting values are set before the set starts, and the animators begin at 0.7, so the
    // view jumps from 0.6 to 0.7 on the first frame.
    view.scaleX = 0.6f
    view.scaleY = 0.6f
    view.alpha = 0f
    val animator1 =
        ObjectAnimator.ofFloat(view, View.SCALE_X, 0.7f, 1.0f)
    val animator2 =
        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.7f, 1.0f)
    val animator3 =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1f)

    AnimatorSet().apply {
        playTogether(animator1, animator2, animator3)
        interpolator = DecelerateInterpolator()
        duration = 350
        start()
        fragment.animators.add(this)
    }
}
