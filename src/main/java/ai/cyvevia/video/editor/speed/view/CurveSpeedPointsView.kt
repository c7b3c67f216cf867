/*
 * A rounded, gridded frame that hosts one SpeedCurveView and draws behind it: vertical grid lines,
 * horizontal lines mirrored about the middle, and the 10x, 1x and 0.1x labels. Its public members
 * are a facade over the child. Points are converted to and from CurvePointItem in the child's
 * items list. The indicator position, zoom and callback are forwarded to the child, and each
 * setter asks it to redraw.
 */
package ai.cyvevia.video.editor.speed.view

import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat as pxF
import com.renbenix.cyvevia.util.extensions.ContextUtils.spToPx as sp
import mathutil.px

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.FloatRange

class CurveSpeedPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal val timelineView: SpeedCurveView

    init {
        // ViewGroups skip onDraw by default, so without this the grid and labels would not be
        // drawn.
        this.setWillNotDraw(false)
        timelineView = SpeedCurveView(context)
        addView(timelineView)
    }

    /**
     * onPointDragStart has a default body, so implementers may leave it out.
     */
    interface Callback {
        fun onPointSelected(index: Int)

        fun onPointChanged(time: Float, value: Float, index: Int)

        fun onPointDragged(time: Float, value: Float, index: Int)

        fun onIndicatorChanged(position: Float)

        fun onInteractionEnd()

        /** A curve point started to be dragged (the handle's drags are not reported). */
        fun onPointDragStart() {}
    }


    // For lines and labels

    private val path = Path()
    private val bounds = RectF()
    private val cornerRadius = 12.pxF()

    /**
     * There are 17 cells across the width, giving 16 vertical lines; the same cell width also
     * spaces the horizontal lines.
     */
    private val gridCount = 17
    private val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.5.pxF()
        color = ColorPalette.hexRGB("000000", 0.06f)
    }
    private val labelPaint = Paint().apply {
        textSize = 8.sp()
        color = ColorPalette.hexRGB("B3B3B3", 1f)
    }

    init {
        background = GradientDrawable().apply {
            cornerRadius = this@CurveSpeedPointsView.cornerRadius
            setColor(ColorPalette.hexRGB("F5F5F5", 1f))
            setStroke(0.5.pxF().px(), ColorPalette.hexRGB("000000", 0.06f))
        }
    }

    var callback: Callback? = null
        set(value) {
            field = value
            // The child keeps its own reference, so a callback assigned directly on the child is
            // replaced the next time this setter runs.
            timelineView.callback = callback
        }

    /**
     * The getter builds a new list from the items' fractions on every read, so changing the
     * returned list does not change the view.
     */
    var points: List<FloatPoint>
        get() = timelineView.items.map { FloatPoint(it.xFraction, it.yFraction) }
        set(value) {
            timelineView.apply {
                items.clear()
                // The input is sorted by x before it is wrapped, so items stay in time order
                // whatever order the caller passes.
                items.addAll(value.sortedBy { it.x }.map { CurvePointItem(this, it.x, it.y) })
            }
            timelineView.notifySelectionChanged()
            timelineView.invalidate()
        }

    fun getSelectedPointIndex(): Int {
        return timelineView.selectedIndex
    }

    // Draw lines

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.clipPath(path)


        // Draw grid
        val W = width.toFloat()
        // Example: a width of 340 gives a cell of 20, and vertical lines at 20, 40 … 320.
        val cellSize = W / gridCount
        for (i in 0 until gridCount - 1) {
            val op = cellSize * (i + 1)
            // Draw line
            canvas.drawLine(op, 0f, op, height.toFloat(), gridPaint)
        }
        // Draw +y, -y
        val vMidY = height.toFloat() / 2f
        // Lines step outward from the middle by one cell width, so cells are square. Every line
        // except the middle one is drawn together with its mirror, which keeps the grid symmetric
        // about the 1x line.
        var op = vMidY
        while (op > 0) {
            canvas.drawLine(0f, op, W, op, gridPaint)
            if (op != vMidY) { // NOT MID
                canvas.drawLine(0f, height.toFloat() - op, W, height.toFloat() - op, gridPaint)
            }
            op -= cellSize
        }
        // The labels are drawn after the rounded clip is removed.
        canvas.restore()

        // Draw labels
        canvas.drawText("10x", 16.pxF(), 33.pxF(), labelPaint)
        canvas.drawText("1x", 16.pxF(), vMidY + 20.pxF(), labelPaint)
        canvas.drawText("0.1x", 16.pxF(), height - 27.pxF(), labelPaint)
    }

    // Indicator control

    fun setIndicatorLinePosition(@FloatRange(from = 0.0, to = 1.0) percent: Float) {
        // The offset is always 0 here; the percent is passed through without clamping.
        timelineView.layout.setPosition(percent, 0f)
        timelineView.invalidate()
    }

    fun setScale(@FloatRange(from = 1.0, to = 5.0) ratio: Float) {
        timelineView.apply {
            // The old zoom and scroll are captured before zoom changes so that scrollToPosition
            // can derive the new scroll from them, as the pinch listener does.
            val previousZoom = zoom
            val currentScrollX = scrollX
            zoom = ratio
            scrollToPosition(previousZoom, currentScrollX)
        }
        timelineView.notifySelectionChanged()
        timelineView.invalidate()
    }


}
