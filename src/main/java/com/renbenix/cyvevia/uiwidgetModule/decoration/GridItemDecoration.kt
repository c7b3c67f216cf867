/*
 * Gives each grid item half the spacing on its left and right, and half above or below depending
 * on its row, so neighbouring items sit a full spacing apart. Rows come from replaying span sizes
 * from position 0, once for this item and once for the whole list.
 */
package com.renbenix.cyvevia.uiwidgetModule.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(val spacing: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Any other layout manager makes this cast throw.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val itemCount = layoutManager.itemCount
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanCount = layoutManager.spanCount
        val itemPosition = parent.getChildAdapterPosition(view)
        // Spacing 10 gives 5 per side, so neighbours end up 10 apart.
        val horizontalSpacing = spacing / 2
        var top = 0
        var bottom: Int
        // Row index of this item
        var row = 0
        if (itemPosition >= 0) {
            var usedSpanCount = 0
            // A new row starts when the running span total would overflow: with 3 spans of size 1,
            // position 4 reaches a total of 4, so row becomes 1.
            for (i in 0..itemPosition) {
                val spanSize = spanSizeLookup.getSpanSize(i)
                usedSpanCount += spanSize
                if (usedSpanCount > spanCount) {
                    row++
                    usedSpanCount = spanSize
                }
            }
        }
        // Row index of the last item
        var lastRow = 0
        if (itemCount >= 0) {
            var usedSpanCount = 0
            for (i in 0 until itemCount) {
                val spanSize = spanSizeLookup.getSpanSize(i)
                usedSpanCount += spanSize
                if (usedSpanCount > spanCount) {
                    lastRow++
                    usedSpanCount = spanSize
                }
            }
        }
        // The first-row case is checked first, so a list with a single row gets no top inset.
        if (row == 0) {
            bottom = horizontalSpacing
        } else if (row == lastRow) {
            top = horizontalSpacing
            bottom = 0
        } else {
            top = horizontalSpacing
            bottom = horizontalSpacing
        }
        outRect.set(horizontalSpacing, top, horizontalSpacing, bottom)
    }
}
