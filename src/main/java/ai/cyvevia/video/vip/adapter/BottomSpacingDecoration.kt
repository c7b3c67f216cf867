/*
 * Adds spacing pixels below the view whose adapter position equals itemCount - 1. outRect is left
 * untouched for other views, and nothing is done while the RecyclerView has no adapter.
 */
package ai.cyvevia.video.vip.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 最后一项添加下边距
 */
internal class BottomSpacingDecoration(private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)

        val lastItem = adapter.itemCount - 1

        if (position == lastItem) {
            outRect.bottom = spacing
        }
    }
}
