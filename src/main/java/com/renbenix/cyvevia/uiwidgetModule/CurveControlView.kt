/*
 * Draws a curve-editing panel and forwards touches to a segment model that can be swapped. The
 * panel has a dashed grid, a rounded frame, an optional progress line, the curve and two optional
 * labels. setSegment picks between CurveSegmentControlView and LinearCurveControlView by type
 * code. It reuses the current model when it is already the right kind, and otherwise carries the
 * move and touch listeners over to a new one. onMeasure fixes the plot size. shareMargins writes
 * the centring margins into the shared ICurveControlView.config before measuring finishes, before
 * each draw and before each touch.
 */
package com.renbenix.cyvevia.uiwidgetModule

import app.cyvevia.action.CurveSegmentControlView
import app.cyvevia.action.LinearCurveControlView
import ai.cyvevia.video.curve.CurveSegmentCalculator
import ai.cyvevia.video.curve.CurveTypeResolver
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

class CurveControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /*
    曲线编辑View, View会在LinearCurveControlView和
    CurveSegmentControlView间切换
     */
    internal var segmentState : Any = LinearCurveControlView()

    /*
    将View的模型转换到指定曲线
     */
    fun setSegment(type: Int, c0: PointF, c1: PointF) {
        // Only these three codes select the segment model. Any other code, including an unknown
        // one, selects the linear model.
        if (type == CurveSegmentCalculator.Type.BOUNCE.code
            || type == CurveSegmentCalculator.Type.CYCLIC.code
            || type == CurveSegmentCalculator.Type.ELASTIC.code
        ) {
            // When the model is already a CurveSegmentControlView, its type, params and control
            // point are updated in place. Otherwise a new one is built from c0 and c1.
            val calculator = (segmentState as? CurveSegmentControlView)?.also {
                it.curveType = CurveTypeResolver.fromCode(type)
                it.params.set(PointF(c0.x, c0.y))
                it.controlPoint.set(c1)
            } ?: CurveSegmentControlView(CurveTypeResolver.fromCode(type), c0.x,
                c0.y, c1).apply {
                // The new model takes the listeners of the model it replaces, so listeners set
                // earlier keep firing after a switch.
                pointsChangedListener = (segmentState as ICurveControlView).moveListener
                touchStateListener = (segmentState as ICurveControlView).touchListener
            }
            segmentState = calculator
        } else {
            (segmentState as ICurveControlView).setPoints(c0, c1)
            // This is the same reuse-or-replace rule as above, applied to the linear model with c0
            // and c1 as its two control points.
            segmentState = (segmentState as? LinearCurveControlView)?.also {
                it.control0.set(c0)
                it.control1.set(c1)
            } ?: LinearCurveControlView().apply {
                control0.set(c0)
                control1.set(c1)
                pointsChangedListener = (segmentState as ICurveControlView).moveListener
                touchStateListener = (segmentState as ICurveControlView).touchListener
            }
        }
        // Before the first layout, width or height is 0, so the redraw is posted to run later.
        // Otherwise it redraws at once.
        Runnable(this::invalidate).let {
            if (width == 0 || height == 0) post(it) else it.run()
        }
    }

    /**
     * This is the plot area size in pixels, set in onMeasure. The plot is centred in the view by
     * the margins that shareMargins computes.
     */
    internal var drawWidth = 0f
    internal var drawHeight = 0f
    /**
     * One Paint is used for the grid, the frame, the progress line, the labels and the model's
     * curve. Each section sets color, style and pathEffect again because earlier sections leave
     * them changed.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
    private val path = Path()

    /**
     * Fraction of drawWidth where the progress line sits. Any negative value hides the line.
     */
    private var progress: Float = 0f
    fun setProgress(current: Int, maximum: Int) {
        // A maximum of 0 gives -1, so no line is drawn. For example, current 30 and maximum 120
        // give 0.25, a line a quarter of the way across.
        progress = if (maximum == 0) -1f else current / maximum.toFloat()
        invalidate()
    }

    var labels: Pair<String, String>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: with measuredHeight 300, the height budget is 200 and expectWidth is 200 ×
        // 1.488 = 297.6. If that fits within measuredWidth minus 24dp padding on each side, it is
        // used. Otherwise the width fills that space and the height is derived by dividing by
        // 1.488.
        val expectWidth = measuredHeight / 1.5f * 1.488f
        if (expectWidth <= measuredWidth - ContextUtils.dpToPxFloat(24) * 2) {
            drawWidth = expectWidth
            drawHeight = measuredHeight / 1.5f
        } else {
            drawWidth = measuredWidth - ContextUtils.dpToPxFloat(24) * 2
            drawHeight = drawWidth / 1.488f
        }
        // This runs after drawWidth and drawHeight are set, because the margins are computed from
        // them.
        shareMargins()
    }

    /** Puts this view's margins into the shared config, which every curve view writes in turn. */
    private fun shareMargins() {
        ICurveControlView.config.apply {
            // mediumHeight holds the horizontal margin and largeHeight the vertical one. For
            // example, measuredWidth 400 with drawWidth 297.6 gives 51.2 on each side.
            mediumHeight = (measuredWidth - drawWidth) / 2
            largeHeight = (measuredHeight - drawHeight) / 2
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The margins are written again here so that config matches this view's size at the moment
        // the model draws.
        shareMargins()
        var left = ICurveControlView.config.mediumHeight
        var top = ICurveControlView.config.largeHeight
        canvas.save()
        // All drawing below is relative to the plot's top-left corner. restore at the end undoes
        // the shift.
        canvas.translate(left, top)
        // 画网格
        with(paint) {
            color = 0x4DFFFFFF // 虚线网格
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            style = Paint.Style.STROKE
            strokeWidth = ContextUtils.dpToPxFloat(1)
        }
        // i runs from 1 to 3, drawing three inner lines each way. This splits the plot into 4 × 4
        // cells, and the frame covers the outer edges.
        val horizontalStep = drawHeight / 4
        val verticalStep = drawWidth / 4
        for (i in 1 until 4) {
            canvas.drawLine(0f, horizontalStep * i,
                drawWidth, horizontalStep * i, paint)
            canvas.drawLine(verticalStep * i, 0f,
                verticalStep * i, drawHeight, paint)
        }
        paint.pathEffect = null
        paint.color = 0x4DFFFFFF // 曲线框
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ContextUtils.dpToPxFloat(1)
        canvas.drawRoundRect(0f, 0f, drawWidth, drawHeight, ContextUtils.dpToPxFloat(2),
            ContextUtils.dpToPxFloat(2), paint)
        // The line runs 6dp above and 6dp below the plot at x = drawWidth × progress.
        if (progress >= 0) {
            paint.pathEffect = null
            paint.color = 0xFFFF794C.toInt()
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = ContextUtils.dpToPxFloat(1)
            // 画滑动指示线
            canvas.drawLine(drawWidth * progress, -
            ContextUtils.dpToPxFloat(6), drawWidth * progress, drawHeight +
                    ContextUtils.dpToPxFloat(6), paint)
        }
        // 画曲线
        (segmentState as ICurveControlView).drawCurve(canvas, paint, path)
        // The second label is drawn above the top edge and the first below the bottom edge. Both
        // are shifted left by half of an assumed 28dp text width, so they sit around x = 0.
        labels?.let { (start, end) ->
            paint.pathEffect = null
            paint.color = resources.getColor(R.color.color_first_bg, context.theme)
            paint.textSize = ContextUtils.dpToPxFloat(12)
            paint.style = Paint.Style.FILL
            paint.isFakeBoldText = true
            val textWidth = ContextUtils.dpToPxFloat(28)
            val textHeight = ContextUtils.dpToPxFloat(12)
            val dx = -textWidth / 2
            val dy = ContextUtils.dpToPxFloat(4)
            canvas.drawText(end, dx, -textHeight + dy, paint)
            canvas.drawText(start, dx, drawHeight + textHeight + dy, paint)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        shareMargins()
        // Margins are shared before dispatch. The model's onTouch result decides whether the event
        // is consumed.
        return (segmentState as ICurveControlView).onTouch(event)
    }

    override fun onDragEvent(event: DragEvent?): Boolean {
        event.toString()
        return super.onDragEvent(event)
    }

    /**
     * The listener goes to the current model only. setSegment passes it on to any model that
     * replaces this one.
     */
    fun setOnCurveControlMoveListener(listener: ((start: PointF, end: PointF) -> Unit)?) {
        (segmentState as ICurveControlView).moveListener = listener
        listener.toString()
        segmentState.toString()
    }

    fun setOnCurveControlTouchListener(listener: ((enable: Boolean) -> Unit)?) {
        (segmentState as ICurveControlView).touchListener = listener
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
