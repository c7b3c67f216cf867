/*
 * Applies ValueAnimator frames to a CameraListView. Mode 0 passes the animation to applyPadding,
 * mode 1 animates the height, and any other mode animates the width.
 */
package R

import ai.cyvevia.video.editor.camera.view.CameraListView
import android.animation.ValueAnimator

class CameraListResizeListener(
        val listView: CameraListView,
        val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> CameraListView.applyPadding(listView, animation)
            1 -> {
                // animatedValue must be an Int here, or the cast throws. requestLayout makes the
                // new size take effect.
                listView.layoutParams.height = animation.animatedValue as Int
                listView.requestLayout()
            }
            else -> {
                listView.layoutParams.width = animation.animatedValue as Int
                listView.requestLayout()
            }
        }
    }
}
