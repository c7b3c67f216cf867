/*
 * Drives the output view's height from a running integer animator. On each frame it reads the
 * animated Int, writes it into the view's layout params and sets them back on the view, so the new
 * height is laid out.
 */
package adjust

import ai.cyvevia.video.editor.view.OutputConfigView
import android.animation.ValueAnimator

class OutputHeightUpdater(private val view: OutputConfigView, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val kind = this.kind
        val view = this.view
        // Kinds 0 and 1 both use the animated value as the height directly. Any other kind counts
        // down from baseHeight, so a baseHeight of 600 and a value of 150 give a height of 450.
        when {
            kind == 0 -> {
                val animatedValue1 = animator.getAnimatedValue();
                // The animator must produce Int values, or this cast throws on the first frame.
                val i1 = animatedValue1 as Int;
                val layoutParams1 = view.getLayoutParams();
                layoutParams1.height = i1;
                view.setLayoutParams(layoutParams1);
            }
            kind == 1 -> {
                val animatedValue2 = animator.getAnimatedValue();
                val i2 = animatedValue2 as Int;
                val layoutParams2 = view.getLayoutParams();
                layoutParams2.height = i2;
                view.setLayoutParams(layoutParams2);
            }
            else -> {
                val animatedValue3 = animator.getAnimatedValue();
                val i3 = animatedValue3 as Int;
                val layoutParams3 = view.getLayoutParams();
                layoutParams3.height = view.baseHeight - i3;
                view.setLayoutParams(layoutParams3);
            }
        }
    }
}
