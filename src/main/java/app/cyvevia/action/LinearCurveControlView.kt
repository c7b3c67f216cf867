/*
 * Draws a cubic Bezier from the draw area's bottom-left corner to its top-right corner, with two
 * draggable handles. CurveControlModel's onTouch moves control0 or control1 and reports both to
 * the move listener.
 */
package app.cyvevia.action

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

/**
 * Bezier model of CurveControlView: a cubic curve from the bottom-left to the top-right corner,
 * shaped by [control0] and [control1].
 */
class LinearCurveControlView : CurveControlModel() {
    /**
     * The defaults sit on the two end corners, which gives a straight diagonal.
     */
    val control0 = PointF(0f, 0f)
    val control1 = PointF(1f, 1f)

    override fun handles() = listOf(control0, control1)

    override fun reported() = control0 to control1

    override fun setPoints(vararg points: PointF) {
        points.getOrNull(0)?.let { control0.set(it) }
        points.getOrNull(1)?.let { control1.set(it) }
    }

    override fun drawCurve(canvas: Canvas, paint: Paint, path: Path) {
        val size = PointF(areaWidth, areaHeight)
        // Handles map to pixels with y flipped: control0 at (0.25, 0.1) in a 400×200 area becomes
        // (100, 180).
        val a = computeControlPoint(control0, size)
        val b = computeControlPoint(control1, size)
        path.reset()
        path.moveTo(0f, areaHeight)
        path.cubicTo(a.x, a.y, b.x, b.y, areaWidth, 0f)
        strokeCurve(canvas, paint, path)
        drawHandle(canvas, paint, control0, PointF(0f, areaHeight))
        drawHandle(canvas, paint, control1, PointF(areaWidth, 0f))
    }
}
