/*
 * Puts a 12dp gap above every row except the first, so rows are spaced apart with no leading gap.
 */
package ai.cyvevia.video.album.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class ReplaceResultListDecoration : RecyclerView.ItemDecoration() {
  val spacing = ContextUtils.dpToPx(12)

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    super.getItemOffsets(outRect, view, parent, state)
    // With three rows, the top offsets come out as 0, 12dp and 12dp, and the left, right and
    // bottom offsets stay at zero.
    val itemIndex = parent.getChildLayoutPosition(view)
    outRect.top = spacing
    if (itemIndex == 0) outRect.top = 0
  }
}
