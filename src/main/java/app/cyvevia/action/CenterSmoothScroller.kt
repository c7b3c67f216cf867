package app.cyvevia.action

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that brings the target view to the horizontal center of the layout.
 */
class CenterSmoothScroller(
    context: Context,
) : LinearSmoothScroller(context) {
    // Milliseconds per inch; divided by the screen density to get the speed per pixel.
    var speedScale = 0f

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        val layoutManager = layoutManager
        // Returns 0 with no layout manager or a vertical-only one, so the scroll never moves along
        // x.
        return if (!(layoutManager == null || !layoutManager.canScrollHorizontally())) calculateDtToFit(
            view.left,
            view.right,
            layoutManager.paddingLeft,
            layoutManager.width - layoutManager.paddingRight,
            snapPreference,
        ) else 0
    }

    // Distance that moves the view's center onto the box's center.
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // Integer halves, so odd sizes round toward the start: box 0..1080 has center 540 and view
        // 100..301 has center 250. The result, 290, is positive and shifts the view right.
        val center = (boxEnd - boxStart) / 2 + boxStart
        val viewCenter = (viewEnd - viewStart) / 2 + viewStart
        return center - viewCenter
    }

    /**
     * Example: a speedScale of 100 at 480 dpi gives about 0.21 ms per pixel. Null metrics fall
     * back to the default speed.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return displayMetrics?.let {
            speedScale / it.densityDpi
        } ?: super.calculateSpeedPerPixel(displayMetrics)
    }
}
