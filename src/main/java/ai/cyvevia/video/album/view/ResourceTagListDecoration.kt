/*
 * Sets horizontal gaps between tags. Each tag gets 4dp on its right, and the two ends of the list
 * get 16dp toward the outer edge, with the side flipped for right-to-left layouts.
 */
package ai.cyvevia.video.album.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ResourceTagListDecoration : RecyclerView.ItemDecoration() {
  val itemSpacing = ContextUtils.dpToPx(4)
  val edgeSpacing = ContextUtils.dpToPx(16)

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    val itemIndex = parent.getChildLayoutPosition(view)
    // With no adapter attached, itemCount is 0, so the last-item check cannot match any index of 0
    // or more.
    val itemCount = parent.adapter?.itemCount ?: 0
    val isRtl = ContextUtils.isRtl(view.context)

    // First and last items get the edge spacing on their leading/trailing side
    outRect.right = itemSpacing
    if (itemIndex == 0) {
      if (isRtl) outRect.right = edgeSpacing else outRect.left = edgeSpacing
    }
    // With three tags in left-to-right order: tag 0 gets 16dp left and 4dp right, tag 1 gets 4dp
    // right, and tag 2 gets 16dp right. A single tag matches both checks and gets 16dp on each
    // side.
    if (itemCount - 1 == itemIndex) {
      if (isRtl) outRect.left = edgeSpacing else outRect.right = edgeSpacing
    }
  }
}
