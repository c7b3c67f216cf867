/*
 * Puts uniform [left], [top], [right], [bottom] spacing around each RecyclerView item, and
 * replaces it with outer margins on the first and last items. Horizontal lists put those margins
 * on the leading and trailing edges, mirrored under right-to-left layout. Vertical lists put them
 * on the top and bottom.
 */
package ai.cyvevia.video.editor.trackpanel.panel.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * getItemOffsets reads margins by index 0 to 3 for the first and last items, so it needs at least
 * four entries.
 */
class SimpleSpaceItemDecoration(
        val left: Int = 0,
        val right: Int = 0,
        val top: Int = 0,
        val bottom: Int = 0,
        val margins: Array<Int> = arrayOf(0, 0, 0, 0), // left, top, right, bottom
        val orientation: Orientation = SimpleSpaceItemDecoration.Orientation.HORIZONTAL
        ) : RecyclerView.ItemDecoration() {

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    init {
        ContextUtils.dpToPx(4)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition: Int = parent.getChildLayoutPosition(view)
        // With no adapter the count is 0, so the last-item test compares the position against -1.
        val itemCount = parent.adapter?.itemCount ?: 0
        val context = view.context
        val useRtl = com.renbenix.cyvevia.util.extensions.ContextUtils.isRtl(context)
        outRect.right = right
        outRect.left = left
        outRect.top = top
        outRect.bottom = bottom
        // A one-item list passes both checks and gets both outer margins. For example, horizontal
        // left-to-right gives left = margins[0] and right = margins[2].
        if (itemPosition == 0) {
            if (Orientation.HORIZONTAL == orientation) {
                // Under right-to-left layout the first item sits at the right edge, so its outer
                // margin goes on the right.
                if (useRtl) {
                    outRect.right = margins[2]
                } else {
                    outRect.left = margins[0]
                }
            } else if (Orientation.VERTICAL == orientation) {
                outRect.top = margins[1]
            }
        }
        if (itemCount - 1 == itemPosition) {
            if (Orientation.HORIZONTAL == orientation) {
                if (useRtl) {
                    outRect.left = margins[0]
                } else {
                    outRect.right = margins[2]
                }
            } else if (Orientation.VERTICAL == orientation) {
                outRect.bottom = margins[3]
            }
        }
    }

    /** [bottom] below each item and [divide] as the outer margins (left, top, right, bottom); [spanCount] 0 is a plain list. */
    constructor(bottom: Int, spanCount: Int, divide: Array<Int>, orientation: Orientation) :
        this(bottom = bottom, margins = divide, orientation = orientation)
}
