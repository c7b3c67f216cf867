/*
 * Spaces a horizontal list: every item gets 8dp on its right side. The first item's leading side
 * becomes 16dp, which is its left side in left-to-right layouts and its right side in
 * right-to-left ones. The last item's trailing side also becomes 16dp.
 */
package ai.cyvevia.video.album.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 替换资源列表装饰
 */
class ReplaceResourceListDecoration: RecyclerView.ItemDecoration() {

    /** 子项间距 */
    private val itemSpacing = 8.dp()

    /** 头尾边间距 */
    private val edgeSpacing = 16.dp()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // A single item is both first and last, so in a left-to-right layout it gets 16dp on both
        // sides.
        val currentIndex = parent.getChildLayoutPosition(view)
        val itemCount = (parent.adapter?.itemCount ?: 0)
        val isRtl = ContextUtils.isRtl(view.context)
        val lastIndex = itemCount - 1

        // 列表项默认间距
        outRect.right = itemSpacing

        // 首列表项间距大小
        if(currentIndex == 0){
            if(isRtl) outRect.right = edgeSpacing
            else outRect.left = edgeSpacing
        }

        // 末尾列表项间距
        if(lastIndex == currentIndex){
            if(isRtl) outRect.left = edgeSpacing
            else outRect.right = edgeSpacing
        }
    }

}
