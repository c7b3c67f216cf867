/*
 * Reacts to an animation on the output settings view, with kind choosing what happens. Kind 0
 * hides the warning text when the animation starts. Any other kind rechecks the resolution size
 * when the animation ends. Cancel and repeat events do nothing.
 */
package adjust

import ai.cyvevia.video.editor.view.OutputConfigView
import android.animation.Animator
import android.view.View

class OutputAnimatorListener(private val view: OutputConfigView, private val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) {
        val i = this.kind
    }

    override fun onAnimationEnd(animator: Animator) {
        val i = this.kind
        // Non-zero kinds re-run the size check for the index currently picked in the resolution
        // selector, passing true, once the animation has finished.
        if (i != 0) {
            val view = this.view

            val binding = view.binding

            val input = binding.resolutionSelector
            val position = input.currentSelectIndex

            view.checkResolutionSize(position, true)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        val i = this.kind
    }

    override fun onAnimationStart(animator: Animator) {
        val i = this.kind
        if (i == 0) {
            val view = this.view

            val binding = view.binding

            val warningText = binding.warningText
            warningText.setVisibility(View.GONE)
        }
    }
}
