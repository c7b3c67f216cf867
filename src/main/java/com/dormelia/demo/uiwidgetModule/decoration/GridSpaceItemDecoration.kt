/*
 * Sets per-item offsets in a RecyclerView so that items in a grid get even gaps. With includeEdge
 * the outer edges also get spacing; without it only the gaps between items do. For a
 * GridLayoutManager the item's column and row come from the span lookup, and the effective column
 * count is stored in spanCount. Other layout managers reuse whatever spanCount already holds and
 * treat every item as column 0.
 */
package com.dormelia.demo.uiwidgetModule.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    val spacing: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Effective column count, overwritten for each grid item as the layout's span count divided by
     * that item's span size.
     */
    var spanCount = 0
    var includeEdge: Boolean = true
    /** Spacing at the outer edges of the grid: [spacing] or 0; setting 0 turns it off. */
    var edgeSpacing: Int
        get() = if (includeEdge) spacing else 0
        set(value) { includeEdge = value != 0 }
    /**
     * Number of items at the end of the list that get no offsets.
     */
    var trailingCount = 1
    val topLimit = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // itemCount here is the last index: with 10 items and trailingCount 1, positions 0 to 8
        // get offsets and position 9 gets none; NO_POSITION (-1) is excluded too.
        val itemCount = state.itemCount - 1
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition >= 0 && adapterPosition <= itemCount - trailingCount) {
            val layoutManager = parent.layoutManager
            val groupIndex: Int
            val column: Int
            if (layoutManager is GridLayoutManager) {
                val spanSizeLookup = layoutManager.spanSizeLookup
                val spanCount: Int = layoutManager.spanCount
                val spanSize: Int = spanSizeLookup.getSpanSize(adapterPosition)
                // With 4 spans and a span size of 2 the item sees 2 columns, and a span index of 2
                // gives column 1.
                this.spanCount = spanCount / spanSize
                column =
                    spanSizeLookup.getSpanIndex(
                        adapterPosition,
                        spanCount,
                    ) / spanSize
                groupIndex = spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount)
            } else {
                groupIndex = -1
                column = 0
            }
            if (includeEdge) {
                // Splits spacing so every column gets the same total width: for spacing 12 and 3
                // columns, left/right are 12/4, 8/8 and 4/12, so each inner gap is 4+8=12 and both
                // outer edges are 12.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (groupIndex > -1) {
                    // Only the first row gets top spacing; bottom spacing is added to every item
                    // below.
                    if (groupIndex < 1 && adapterPosition < spanCount) {
                        outRect.top = spacing
                    }
                } else if ((topLimit == -1 || adapterPosition < topLimit) &&
                    adapterPosition < spanCount
                ) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Without edges, the same spacing 12 over 3 columns gives 0/8, 4/4 and 8/0,
                // leaving the outer sides flush and inner gaps at 12; only rows after the first
                // get a top gap.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (groupIndex > -1) {
                    if (groupIndex >= 1) {
                        outRect.top = spacing
                    }
                } else if (adapterPosition >= spanCount ||
                    (topLimit != -1 && adapterPosition != 0)
                ) {
                    outRect.top = spacing
                }
            }
        }
    }
}
