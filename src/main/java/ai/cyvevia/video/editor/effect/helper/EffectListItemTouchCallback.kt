/*
 * Extends the swipe-to-delete base with vertical dragging for the effect list and forwards the
 * results to an ItemTouchAdapter. While a drag is in progress, onMove only animates the adapter
 * and folds each step into pendingMove. clearView then reports that as a single move when the
 * gesture ends. A swipe reports the dismiss at once and records its position so clearView can
 * restore the row's opacity.
 */
package ai.cyvevia.video.editor.effect.helper

import ai.cyvevia.video.editor.effect.adapter.AdapterItemViewType
import ai.cyvevia.video.editor.effect.adapter.ItemTouchAdapter
import ai.cyvevia.video.editor.effect.adapter.LayerEffectListAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class EffectListItemTouchCallback(
    val itemTouchAdapter: ItemTouchAdapter
) : AbsSwipeToDeleteHelper() {
    var swipedPosition: Int? = null

    var pendingMove: Pair<Int, Int>? = null

    final override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
    }

    final override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Only content rows can be dragged or accept a drop, so a row never swaps with the footer.
        if (
            viewHolder.itemViewType == AdapterItemViewType.CONTENT.ordinal &&
            target.itemViewType == AdapterItemViewType.CONTENT.ordinal
        ) {
            val adapter = recyclerView.adapter as LayerEffectListAdapter
            val position = viewHolder.absoluteAdapterPosition
            val targetPosition = target.absoluteAdapterPosition
            adapter.notifyItemMoved(position, targetPosition)
            // Keeps the first origin and the latest target: steps 0→1 then 1→2 leave (0, 2).
            pendingMove = if (pendingMove == null) {
                position to targetPosition
            } else {
                pendingMove!!.first to targetPosition
            }
            return true
        }
        return false
    }

    final override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.absoluteAdapterPosition
        swipedPosition = position
        itemTouchAdapter.onItemDismiss(position)
    }

    final override fun clearView(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        super.clearView(recyclerView, viewHolder)
        // Only one branch runs per call, and a pending move wins over a recorded swipe; each
        // branch clears its own state for the next gesture.
        when {
            pendingMove != null -> {
                itemTouchAdapter.onItemMove(pendingMove!!.first, pendingMove!!.second)
                pendingMove = null
            }
            swipedPosition != null -> {
                // onChildDraw faded the swiped row, so restoring alpha keeps a reused holder from
                // staying transparent.
                viewHolder.itemView.alpha = 1f
                swipedPosition = null
            }
        }
    }
}
