/*
 * Forwards each frame of a ValueAnimator to one of nine targets, picked by kind, which also fixes
 * the expected value type. Kinds 2, 4 and 5 read the value as Int, kind 8 ignores it, and the rest
 * read it as Float. A mismatched cast throws on the first frame. Kind 5 checks that its fragment
 * still has a view before writing, and other kinds write without such a check.
 */
package app.cyvevia.action

import ai.cyvevia.video.album.view.loading.CoverProgressView
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.main.view.RulerView
import ai.cyvevia.video.login.view.UserBindingDialogFragment
import ai.cyvevia.video.vip.view.ShimmerView
import android.animation.ValueAnimator
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils
import com.renbenix.cyvevia.uiwidgetModule.ScaleAnimatorCyveviaButton

/** Applies animation updates to one of several targets, chosen by [kind]. */
class AnimatorUpdateHandler(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> with(target as ScaleAnimatorCyveviaButton) {
                // One value drives both axes, so the button scales evenly.
                scaleX = animation.animatedValue as Float
                scaleY = animation.animatedValue as Float
            }
            1 -> with(target as ShimmerView) {
                // The value is a fraction of the view's width, for example width 300 and value 0.5
                // put the shimmer at 150 px.
                shimmer.translationX = width * (animation.animatedValue as Float)
            }
            // The Int is used directly as a color, so the animator must produce color ints for
            // this kind.
            2 -> (target as TextView).setTextColor(animation.animatedValue as Int)
            3 -> with(target as RulerView) {
                val animatedValue = animation.animatedValue as Float
                offset = animatedValue
                // Redraw is requested after offset changes so the ruler shows the new position.
                invalidate()
            }
            4 -> (target as EditorViewModel).setTrackZoom(animation.animatedValue as Int)
            5 -> with(target as UserBindingDialogFragment) {
                // Skips frames that arrive after the fragment's view is gone, when binding and the
                // sheet would no longer be valid.
                if (view != null && viewLifecycleOwnerLiveData.value != null) {
                    val animatedValue = animation.animatedValue as Int
                    // The same Int sets the sheet's peek height, the container height and
                    // currentHeight, so all three stay equal each frame.
                    bottomSheetBehavior?.apply {
                        peekHeight = animatedValue
                    }
                    binding.clContainer.layoutParams?.apply {
                        height = animatedValue
                    }
                    currentHeight = animatedValue
                }
            }

            6 -> (target as ClippableRoundedCornerLayout).updateCornerRadius(animation.animatedValue as Float)
            // Gets the drawer's scrim-close listener on every frame and hands this update to it.
            7 -> DrawerLayoutUtils.getScrimCloseAnimatorUpdateListener(target as DrawerLayout).onAnimationUpdate(animation)
            else -> (target as CoverProgressView).invalidate()
        }
    }
}
