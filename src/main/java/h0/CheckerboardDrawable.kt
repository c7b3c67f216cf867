/*
 * Draws a two-tone checkerboard across the bounds, or fills the canvas with solidColor when that
 * is set. Each setBounds call grows cellSize until it divides the bounds width. draw then lays
 * cells row by row from the top-left, alternating colors along a row and flipping the start color
 * on each row. Alpha and color filter go to the one shared paint, which getOpacity reads back.
 */
package h0

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.math.ceil

class CheckerboardDrawable : Drawable() {
    /**
     * When non-null, draw skips the pattern and fills the canvas with this color.
     */
    var solidColor: Int? = null
    private var cellSize: Float = ceil(ContextUtils.dpToPxFloat(10)).toFloat()
    private val evenColor: Int get() = -0x1

    public val oddColor: Int get() = Color.parseColor("#FFE5E5E5")

    public val paint = Paint(1)

    init {
        paint.style = Paint.Style.FILL
    }

    public override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    public override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }

    public override fun getOpacity(): Int {
        return when (paint.alpha) {
            255 -> PixelFormat.OPAQUE
            0 -> PixelFormat.TRANSPARENT
            else -> PixelFormat.TRANSLUCENT
        }
    }

    public override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        adjustCellSize()
    }

    public override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        adjustCellSize()
    }

    // Grows the cell size until it divides the width evenly.
    public fun adjustCellSize() {
        // Stops once cellSize reaches the width. For example, with width 100 a start of 30 climbs
        // to 50. cellSize is never reduced.
        while (bounds.width().toFloat() > cellSize && bounds.width().toFloat() % cellSize != 0.0f) {
            cellSize += 1.0f
        }
    }

    public override fun draw(canvas: Canvas) {
        val color = solidColor
        if (color != null) {
            canvas.drawColor(color)
            return
        }
        val columns = (bounds.width().toFloat() / cellSize).toInt()
        // Columns truncate but rows round up, so the last row may run past the bottom.
        val rows = ceil((bounds.height().toFloat()) / cellSize).toInt()
        var rowStartColor = evenColor
        // Subtracting a color from the sum of both colors yields the other one.
        val colorSum = oddColor + rowStartColor.toLong()
        var top = 0.0f
        for (row in 0 until rows) {
            var left = 0.0f
            var cellColor = rowStartColor
            for (column in 0 until columns) {
                paint.color = cellColor
                // Each rect reaches one pixel past its cell, so neighbouring cells overlap with no
                // gap.
                canvas.drawRect(
                    left,
                    top,
                    left + cellSize + 1,
                    top + cellSize + 1,
                    paint
                )
                left += cellSize
                cellColor = (colorSum - cellColor).toInt()
            }
            rowStartColor = (colorSum - rowStartColor).toInt()
            top += cellSize
        }
    }
}
