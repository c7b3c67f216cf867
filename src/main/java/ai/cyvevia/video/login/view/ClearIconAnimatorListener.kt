/*
 * Manages the clear icon's visibility around its alpha animation. otherEx 0 prepares a fade-in,
 * and 1 hides the icon once its fade-out ends.
 */
package ai.cyvevia.video.login.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ClearIconAnimatorListener(
    private val editText: UserEditText,
    private val otherEx: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (otherEx == 1) {
            editText.binding.ivClear.visibility = View.GONE
        } else {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * The icon is made VISIBLE in both modes so the fade can be seen, and any otherEx other than 0
     * starts from full alpha.
     */
    override fun onAnimationStart(animation: Animator) {
        if (otherEx == 0) {
            editText.binding.ivClear.alpha = 0f
        } else {
            editText.binding.ivClear.alpha = 1f
        }
        editText.binding.ivClear.visibility = View.VISIBLE
    }
}
