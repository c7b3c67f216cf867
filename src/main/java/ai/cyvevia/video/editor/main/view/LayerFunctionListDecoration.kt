/*
 * Spaces a horizontal list of 56dp items across the screen width, choosing the edge gap and the
 * gap between items from the item count. Both values are recomputed on every getItemOffsets call
 * and kept in fields. The first item gets the edge gap on its left, the last gets it on its right,
 * and each inner side gets the half gap, plus 4dp above and below every item.
 */
package ai.cyvevia.video.editor.main.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize

class LayerFunctionListDecoration : RecyclerView.ItemDecoration() {

    private val itemWidth = 56.dpToPx()
    private val verticalSpacing = 4.dpToPx()

    private var edgeSpacing = 0 // spacing between the outer items and the edges
    private var gapSpacing = 0 // spacing on each side of an item

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 根据item数量和屏幕宽度计算间距
        val itemCount = parent.adapter?.itemCount ?: return
        val context = view.context
        val totalWidth = context.getScreenSize().width

        // 据此计算所有item的贴边间距和item间距，并设置间距对应的rect值
        if (itemCount == 1) {
            // 正中间
            edgeSpacing = (totalWidth - itemWidth) / 2
            // With one item, both sides get the same edge value, which centres it.
            gapSpacing = edgeSpacing
        } else if (itemCount == 2) {
            // 空间分成3份
            edgeSpacing = (totalWidth - itemWidth * 2) / 3
            // Example: on a 1080px screen with 168px items, edge is (1080 - 336) / 3 = 248 and gap
            // is 124; the two halves meet as 248 between the items, so all three spaces are equal.
            gapSpacing = edgeSpacing / 2
        } else if (itemCount == 3) {
            // 空间分成四份，三等分
            edgeSpacing = (totalWidth - itemWidth * 3) / 4
            gapSpacing = edgeSpacing / 2
        } else if (itemCount == 4) {
            // 边界间距固定32dp，4组元素均分间隙
            edgeSpacing = 32.dpToPx()
            val spacing = (totalWidth - itemWidth * 4 - edgeSpacing * 2) / 3
            gapSpacing = spacing / 2
        } else if (itemCount == 5) {
            // 空间分成10份，贴边间距为item间距的一半
            edgeSpacing = (totalWidth - itemWidth * 5) / 10
            // Here gap equals edge, so the space between two items is twice the edge gap.
            gapSpacing = edgeSpacing
        } else if (itemCount > 5) {
            // fixed edgeSpacing as 16dp and gapSpacing as 4dp
            edgeSpacing = 16.dpToPx()
            gapSpacing = 4.dpToPx()
        }
        // 设置Rect间距
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val positionIndex = lp.viewLayoutPosition
        if (positionIndex == 0) {
            outRect.left = edgeSpacing // 贴边间距
            outRect.right = gapSpacing
        } else if (positionIndex == parent.adapter!!.itemCount - 1) {
            outRect.left = gapSpacing
            outRect.right = edgeSpacing // 贴边间距
        } else {
            outRect.right = gapSpacing
            outRect.left = gapSpacing
        }
        outRect.bottom = verticalSpacing
        outRect.top = verticalSpacing
    }
}
