/*
 * Pulses the commit button every five seconds, scaling it 1 → 0.95 → 1 → 1.05 → 1 over 400 ms at a
 * linear rate. The animator is built on the first round, stored in fragment.currentAnimator and
 * restarted on later rounds. The loop stops when the fragment is no longer added or when the
 * coroutine is cancelled during a delay.
 */
package ai.cyvevia.video.vip.dialog

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.delay

/**
 * 显示聊天后的按钮动画
 */
suspend fun pulseAnimation(fragment: PurchaseDetainmentDialogFragment) {
    if (!fragment.isAdded) return
    // The first pulse waits five seconds, giving the chat bubbles time to appear first.
    delay(5000)
    while (true) {

        // Reusing the stored animator avoids building a new one each round; a still-running one is
        // cancelled first so start replays it from the beginning.
        if (fragment.currentAnimator != null) {
            val animator = fragment.currentAnimator
            if (animator!!.isRunning) {
                animator.cancel()
            }
            animator.start()
        } else {
            val scaleX = PropertyValuesHolder.ofFloat(
                View.SCALE_X,
                1f,
                0.95f,
                1.0f,
                1.05f,
                1.0f
            )
            val scaleY = PropertyValuesHolder.ofFloat(
                View.SCALE_Y,
                1f,
                0.95f,
                1.0f,
                1.05f,
                1.0f
            )
            val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                fragment.binding.commitButton,
                scaleX,
                scaleY
            )
            objectAnimator.duration = 400
            objectAnimator.interpolator = LinearInterpolator()
            fragment.currentAnimator = objectAnimator
            objectAnimator.start()
        }
        // isAdded is checked again after each pulse, so a detached fragment ends the loop before
        // the next five-second wait.
        if (!fragment.isAdded) return
        delay(5000)
    }
}
