package app.dispatch2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Animator listener shared by several views; [id] picks what happens when the animation ends:
 * - 5: the slid-out view is hidden (GONE);
 * - 6: the suspended caller waiting for the animation is resumed;
 * - 8: the given action runs.
 * The other ids (1: picker indicator, 3: delete hint pulse) only watch the animation and do
 * nothing at its end.
 */
class AnimationEndAction(private val target: Any?, private val id: Int) : AnimatorListenerAdapter() {

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (id) {
            5 -> (target as View).visibility = View.GONE
            6 -> (target as Continuation<Unit>).resume(Unit)
            8 -> (target as Function0<*>).invoke()
            else -> {}
        }
    }
}
