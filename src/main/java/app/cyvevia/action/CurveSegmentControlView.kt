/*
 * Draws a curve sampled from a CurveTypeSegment and lets the user drag one handle over it.
 * CurveControlModel's onTouch moves controlPoint through handles() and hands params with it to the
 * move listener through reported(). setPoints copies values into params and controlPoint instead
 * of replacing them.
 */
package app.cyvevia.action

import ai.cyvevia.video.curve.CurveSegmentCalculator
import ai.cyvevia.video.curve.CurveTypeSegment
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

/**
 * Bounce/elastic/cyclic model of CurveControlView: the curve is [CurveTypeSegment.valueAt] over
 * 0..1 for the given [params] (frequency, damping); [controlPoint] is the one draggable handle.
 */
class CurveSegmentControlView(type: CurveSegmentCalculator.Type, paramX: Float, paramY: Float, control: PointF) :
    CurveControlModel() {
    private val segment = CurveTypeSegment(type, PointF(paramX, paramY))
    var curveType: CurveSegmentCalculator.Type
        get() = segment.curveType
        set(value) { segment.curveType = value }
    val params: PointF get() = segment.params
    /**
     * A copy of control, so dragging never changes the caller's PointF.
     */
    val controlPoint = PointF(control.x, control.y)

    override fun handles() = listOf(controlPoint)

    override fun reported() = params to controlPoint

    override fun setPoints(vararg points: PointF) {
        points.getOrNull(0)?.let { params.set(it) }
        points.getOrNull(1)?.let { controlPoint.set(it) }
    }

    override fun drawCurve(canvas: Canvas, paint: Paint, path: Path) {
        val steps = 100
        path.reset()
        for (i in 0..steps) {
            val t = i / steps.toFloat()
            // There are 101 samples at t = 0, 0.01 … 1. computeControlPoint flips y, so a value of
            // 0 lands on the bottom edge: t = 0.5 with value 0.25 in a 200×100 area gives (100,
            // 75).
            val p = computeControlPoint(PointF(t, segment.valueAt(t)), PointF(areaWidth, areaHeight))
            if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        }
        strokeCurve(canvas, paint, path)
        // The handle's line is anchored at the bottom-left corner of the draw area.
        drawHandle(canvas, paint, controlPoint, PointF(0f, areaHeight))
    }
}
