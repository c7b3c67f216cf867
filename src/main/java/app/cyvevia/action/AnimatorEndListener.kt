/*
 * Reacts to the end of an animation in one of three ways chosen by kind. Kinds 0 and 1 post a
 * UiActionRunnable, built from the stored animator with kind 1, to the main thread after a delay.
 * Any other kind hides an OutputConfigView and clears its warning state at once.
 */
package app.cyvevia.action

import ai.cyvevia.video.editor.view.OutputConfigView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.renbenix.cyvevia.uiwidgetModule.WaveAnimatorButton

/**
 * The private constructor takes target as Any, so its type is only checked by the casts in
 * onAnimationEnd. The kind must agree with what target really is.
 */
class AnimatorEndListener private constructor(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    // Only the animator is kept; the button is not used.
    constructor(button: WaveAnimatorButton, animator: Animator, kind: Int) : this(animator as Any, kind)
    /**
     * Fixes kind at 2, so onAnimationEnd takes the else branch and treats target as this
     * OutputConfigView.
     */
    constructor(target: OutputConfigView) : this(target as Any, 2)

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animation)
                // The Handler uses the main looper, so the runnable runs on the UI thread 2000 ms
                // after the end, whichever thread reported it.
                Handler(Looper.getMainLooper()).postDelayed(
                    UiActionRunnable(target as ValueAnimator, 1),
                    2000L,
                )
            }

            1 -> {
                super.onAnimationEnd(animation)
                // Same as kind 0, but target must be an AnimatorSet and the delay is 500 ms.
                Handler(Looper.getMainLooper()).postDelayed(
                    UiActionRunnable(target as AnimatorSet, 1),
                    500L,
                )
            }

            else -> (target as OutputConfigView).apply {
                visibility = View.GONE
                // The showing flag and warningShown are reset along with the visibility, so the
                // view's state agrees with it being GONE.
                setShowing(false)
                val warningText = binding.warningText
                warningText.visibility = View.GONE
                warningShown = false
            }
        }
    }
}
