/*
 * Animator listener that swaps two image views with an animated layout change when the animation
 * starts. It begins a delayed transition on targetView's parent using the switcher's transition,
 * then shows targetView and hides hiddenView. Both kind branches do the same thing; cancel, end
 * and repeat take no action.
 */
package app.effect.ui

import ai.cyvevia.video.editor.effect.view.EffectTypeSwitcherView
import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.transition.TransitionManager

class TransitionListener(val targetView: ImageView, val switcher: EffectTypeSwitcherView, val hiddenView: ImageView, val kind: Int) : Animator.AnimatorListener {
    private fun noopBegin(animator: Animator){}
    private fun noopFinish(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {

        when(kind){
            0->{

            }
            1 -> {
            }


        }

    }

    override fun onAnimationEnd(animator: Animator) {
        when(kind){
            0 -> {
            }
            1-> {
            }

        }
    }

    private fun noopCancelA(animator: Animator){}
    private fun noopRepeatA(animator: Animator){}

    override fun onAnimationRepeat(animator: Animator) {

        when(kind){
            0->{

            }
            1 -> {

            }


        }

    }
    private fun noopStartA(animator: Animator){}

    override fun onAnimationStart(animator: Animator) {

        when(kind){

            0->{ val indicatorParent = targetView.parent as ViewGroup
                val transitionSet = switcher.transition
                // The transition must begin before the visibility changes so it captures the old
                // state and animates to the new one; changing visibility first would apply it with
                // no animation. The cast throws if targetView has no ViewGroup parent.
                TransitionManager.beginDelayedTransition(indicatorParent,
                    transitionSet)
                targetView.visibility = View.VISIBLE
                hiddenView.visibility = View.GONE}

            else -> {
                val indicatorParent = targetView.parent as ViewGroup
                val transitionSet = switcher.transition
                TransitionManager.beginDelayedTransition(indicatorParent,
                    transitionSet)
                targetView.visibility = View.VISIBLE
                hiddenView.visibility = View.GONE
            }


        }


    }

    private fun noopEndA(animator: Animator){}


}
