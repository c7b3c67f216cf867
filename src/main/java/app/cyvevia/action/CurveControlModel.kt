package app.cyvevia.action

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import com.renbenix.cyvevia.uiwidgetModule.ICurveControlView
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlin.math.hypot

/**
 * Shared part of the two models CurveControlView switches between: draw-area size, listeners and
 * dragging of the handles. Handles live in 0..1 curve space with y pointing up; touches arrive in
 * view coordinates and are shifted by the margins CurveControlView stores in ICurveControlView.config.
 */
abstract class CurveControlModel : ICurveControlView {
    var pointsChangedListener: ((start: PointF, end: PointF) -> Unit)? = null
    var touchStateListener: ((enable: Boolean) -> Unit)? = null
    override var moveListener
        get() = pointsChangedListener
        set(value) { pointsChangedListener = value }
    override var touchListener
        get() = touchStateListener
        set(value) { touchStateListener = value }

    protected var areaWidth = 0f
    protected var areaHeight = 0f
    protected var progressValue = 0f
    protected var curvePaint: Paint? = null
    private var animator: (() -> Unit)? = null
    private var dragged: PointF? = null

    /** The draggable points, in curve space. */
    protected abstract fun handles(): List<PointF>

    /** The two points reported to the move listener. */
    protected abstract fun reported(): Pair<PointF, PointF>

    override fun setWidth(width: Float) { areaWidth = width }
    override fun setHeight(height: Float) { areaHeight = height }
    override fun setPaint(paint: Paint) { curvePaint = paint }
    override fun setProgress(progress: Float) { progressValue = progress }
    override fun setAnimator(animator: Function0<Unit>) { this.animator = animator }

    /** Maps [p1] from curve space into a draw area of size [p2]. */
    override fun computeControlPoint(p1: PointF, p2: PointF): PointF =
        PointF(p1.x * p2.x, (1 - p1.y) * p2.y)

    /** Strokes the curve's [path] in white, 2dp wide. */
    protected fun strokeCurve(canvas: Canvas, paint: Paint, path: Path) {
        paint.pathEffect = null
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = ContextUtils.dpToPxFloat(2)
        canvas.drawPath(path, paint)
    }

    /** Draws each handle as a line from [anchor] (in draw-area pixels) and a filled dot. */
    protected fun drawHandle(canvas: Canvas, paint: Paint, handle: PointF, anchor: PointF) {
        val p = computeControlPoint(handle, PointF(areaWidth, areaHeight))
        paint.pathEffect = null
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = ContextUtils.dpToPxFloat(1)
        canvas.drawLine(anchor.x, anchor.y, p.x, p.y, paint)
        paint.style = Paint.Style.FILL
        paint.color = 0xFFFF794C.toInt()
        canvas.drawCircle(p.x, p.y, ContextUtils.dpToPxFloat(6), paint)
    }

    /**
     * A press within 24dp of a handle grabs it; moves drag it (x kept in 0..1) and report the
     * points; release or cancel lets go. A press far from every handle is not consumed.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        if (areaWidth <= 0f || areaHeight <= 0f) return false
        val x = (event.x - ICurveControlView.config.mediumHeight) / areaWidth
        val y = 1 - (event.y - ICurveControlView.config.largeHeight) / areaHeight
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = ContextUtils.dpToPxFloat(24)
                dragged = handles().minByOrNull { hypot((it.x - x) * areaWidth, (it.y - y) * areaHeight) }
                    ?.takeIf { hypot((it.x - x) * areaWidth, (it.y - y) * areaHeight) <= slop }
                    ?: return false
                touchStateListener?.invoke(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val point = dragged ?: return false
                point.set(x.coerceIn(0f, 1f), y)
                reported().let { pointsChangedListener?.invoke(it.first, it.second) }
                animator?.invoke()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragged == null) return false
                dragged = null
                touchStateListener?.invoke(false)
            }
        }
        return true
    }
}
