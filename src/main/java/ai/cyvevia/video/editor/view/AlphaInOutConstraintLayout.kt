/*
 * Shows and hides this layout with a short fade. fadeOut and fadeIn start a delayed Fade
 * transition on the parent and then change visibility, so the parent animates the change.
 * hideDelayed and showDelayed run those calls 50 ms later on the view's message queue.
 */
package ai.cyvevia.video.editor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import kotlin.LazyThreadSafetyMode

class AlphaInOutConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmStatic
        fun AlphaInOutConstraintLayout.fadeOut() {
            // Skips when the view is detached or already INVISIBLE, so a repeated hide starts no
            // new transition.
            if (isAttachedToWindow && visibility != View.INVISIBLE) {
                TransitionManager.beginDelayedTransition(
                    parent as ViewGroup, transition
                )
                visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        fun AlphaInOutConstraintLayout.fadeIn() {
            if (isAttachedToWindow) {
                TransitionManager.beginDelayedTransition(
                    parent as ViewGroup, transition
                )
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Built on the first fade and reused for every later one; the NONE mode takes no lock, so it
     * relies on UI-thread access.
     */
    private val transition: Fade by lazy(LazyThreadSafetyMode.NONE) {
        Fade().apply {
            duration = 50
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    fun hideDelayed() {
        postDelayed({ fadeOut() }, 50)
    }

    fun showDelayed() {
        // The early return covers only a view that is already VISIBLE; fadeIn itself has no such
        // check and would start a transition anyway.
        if (visibility == View.VISIBLE) return
        postDelayed({ fadeIn() }, 50)
    }
}
