/*
 * Lays out RecyclerView items like a LinearLayoutManager, but reports that it cannot scroll either
 * horizontally or vertically, so scrolling is refused in both directions.
 */
package com.renbenix.cyvevia.uiwidgetModule.layoutmanager

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
