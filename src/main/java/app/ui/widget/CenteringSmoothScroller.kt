/*
 * Smooth-scrolls a RecyclerView so the target item ends up centred in the visible box, not at an
 * edge.
 */
package app.ui.widget

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class CenteringSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Box centre minus view centre. With a box of 0–1000 and a view at 1200–1400, this gives
        // 500 − 1300 = −800.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }

    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 200f / displayMetrics.densityDpi
    }
}
