package ai.cyvevia.video.editor.main.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import com.renbenix.cyvevia.util.extensions.ContextUtils

class FunctionListDecoration : RecyclerView.ItemDecoration() {

    /**
     * The width of each item in the list.
     */
    private val itemWidth: Int = 64.dpToPx()

    /**
     * The space between each item in the list.
     */
    private val spacing: Int = 4.dpToPx()

    /**
     * The space between function items and edges (only used if the items don't fit the screen)
     */
    private val edgePadding: Int = 16.dpToPx()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val isRtl = ContextUtils.isRtl(view.context)
        val screenWidth = view.context.getScreenSize().width

        // Determine if there is enough space to display all items in a single row
        val expectedWidth = (itemCount * itemWidth) + (edgePadding * 2) + ((itemCount - 2) * spacing)
        // Example with 5 items, 64dp each, 16dp padding and 4dp spacing: 320 + 32 + 12 = 364dp. On
        // a 400dp screen that fits, and initSpacing becomes (400 - 320) / 6 = 13dp after integer
        // division.
        val hasEnoughSpace = expectedWidth < screenWidth
        val initSpacing = if (hasEnoughSpace) {
            (screenWidth - (itemCount * itemWidth)) / (itemCount + 1)
        } else {
            edgePadding
        }

        // Left / Right
        outRect.right = if (hasEnoughSpace) initSpacing else spacing
        if (position == 0) {
            if (isRtl) {
                outRect.right = initSpacing
            } else {
                outRect.left = initSpacing
            }
        }
        // This is not an else-if, so a single item gets initSpacing on both sides.
        if (itemCount - 1 == position) {
            if (isRtl) {
                outRect.left = initSpacing
            } else {
                outRect.right = initSpacing
            }
        }
    }
}
