/*
 * Draws a thin divider under each visible row except the last content row. Each line starts the
 * given inset from the row's left edge and runs to its right edge, at the row's bottom.
 */
package ai.cyvevia.video.editor.effect

import app.cyvevia.convert.ColorResolver
import ai.cyvevia.video.editor.effect.adapter.EffectListAdapter

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

class EffectListDecoration(private val inset: Float) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint()

    init {
        paint.strokeWidth = ContextUtils.dpToPxFloat(0.5)
        paint.color = ColorResolver.resolveColor(R.color.trans_6)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount: Int = parent.childCount
        // Nothing is drawn unless the parent's adapter is an EffectListAdapter, which supplies
        // getContentCount.
        val adapter = parent.adapter as? EffectListAdapter
        adapter ?: return
        for (index in 0 until childCount) {
            val view = parent.getChildAt(index)
            val position = (view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition
            val x = view.left + inset
            val x2 = view.right.toFloat()
            val y = view.bottom.toFloat()
            // With a content count of 4, rows at positions 0 to 2 get a line and position 3 does
            // not.
            if (position < adapter.getContentCount() - 1) {
                c.drawLine(x, y, x2, y, paint)
            }
        }
    }
}
