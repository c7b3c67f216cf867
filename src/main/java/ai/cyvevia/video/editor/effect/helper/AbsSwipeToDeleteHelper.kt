/*
 * Base ItemTouchHelper callback that permits only a leftward swipe and no drag, and fades each row
 * while it is swiped; onChildDraw is final, so subclasses keep the fading.
 */
package ai.cyvevia.video.editor.effect.helper

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

abstract class AbsSwipeToDeleteHelper : ItemTouchHelper.Callback() {
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    final override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        // Opacity falls linearly with horizontal travel: on a 400 px row, a dX of -100 gives 0.75;
        // travel past the row width would go negative, so it is clamped to 0.
        val alpha = 1 - abs(dX) / itemView.width
        itemView.alpha = if (alpha < 0f) 0f else alpha
    }
}
