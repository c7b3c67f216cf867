/*
 * Applies each Float that a ValueAnimator produces as equal X and Y scale on a keyframe view.
 */
package app.dispatch2

import ai.cyvevia.video.editor.keyframe.view.KeyFrameView
import android.animation.ValueAnimator
import app.util.CommonHelpers.getAnimatedValueChecked

// Both kinds apply the animated value as the view's scale.
class ScaleAnimatorListener(val view: KeyFrameView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // A null animated value throws NullPointerException with the given message; a non-Float
        // value throws ClassCastException.
        val value = getAnimatedValueChecked(animation, "it", "null cannot be cast to non-null type kotlin.Float") as Float
        view.scaleX = value
        view.scaleY = value
    }
}
