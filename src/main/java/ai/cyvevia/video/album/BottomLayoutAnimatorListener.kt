/*
 * Runs the hide and show animations of the fragment's bottom layout. In mode 0 the layout's
 * elevation drops to zero and its shadow turns white when the animation starts, and the layout
 * becomes invisible when it ends. In any other mode the layout becomes visible before it moves,
 * and its elevation and shadow color are restored once the animation finishes.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.content.ContextCompat

// Mode 0 hides the bottom layout, any other mode shows it
class BottomLayoutAnimatorListener(private val fragment :ResourceReplaceFragment, private val mode: Int)
    : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        with(fragment) {
            when (mode) {
                0 -> {
                    super.onAnimationStart(animation)
                    // Elevation and spot shadow color are cleared before the layout moves out, so
                    // the layout travels without its drop shadow.
                    binding.bottomLayout.elevation = 0f
                    with(binding.bottomLayout) {
                        outlineSpotShadowColor = ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    }
                }
                else -> {
                    super.onAnimationStart(animation)
                    // Visibility is set at the start so the layout is drawn for the whole show
                    // animation, and it is set to VISIBLE again when the animation ends.
                    binding.bottomLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        with(fragment) {
            when (mode) {
                0 -> {
                    super.onAnimationEnd(animation)
                    // INVISIBLE keeps the layout's space in its parent, unlike the GONE that the
                    // state collector sets when there is no selection state.
                    binding.bottomLayout.visibility = View.INVISIBLE
                }
                else -> {
                    super.onAnimationEnd(animation)
                    // Elevation and shadow color return only after the show has finished, which
                    // undoes the reset done at the start of a hide.
                    binding.bottomLayout.elevation = requireContext().resources.getDimension(R.dimen.shadow_size)
                    with(binding.bottomLayout) {
                        outlineSpotShadowColor = ContextCompat.getColor(
                            requireContext(),
                            com.renbenix.cyvevia.uiwidget.R.color.shadow_color
                        )
                    }
                    binding.bottomLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
