/*
 * Shows or hides the tips bubble around its animations. Type 1 makes enterExit visible when an
 * animation starts, and type 0 hides it when one ends. Each change is skipped when the fragment's
 * view is null or not active, and other types fall back to the adapter's empty callbacks.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class LoginAnimatorListener(val fragment: ThirdAuthLoginFragment, val type: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (type) {
            1 -> {
                val view = fragment.view
                if (view != null && ViewLifecycleUtils.isActive(view)) {
                    fragment.binding.enterExit.visibility = View.VISIBLE
                }
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                val view = fragment.view
                if (view != null && ViewLifecycleUtils.isActive(view)) {
                    fragment.binding.enterExit.visibility = View.GONE
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }
}
