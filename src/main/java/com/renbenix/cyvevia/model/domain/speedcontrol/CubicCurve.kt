/*
 * Holds the four points of a cubic Bezier segment and evaluates positions along it.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import android.graphics.PointF
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CubicCurve(
    val startPoint: PointF,
    val controlPoint1: PointF,
    val controlPoint2: PointF,
    val endPoint: PointF,
) {
    /** Point on the cubic Bezier curve at parameter [percent] in 0..1. */
    fun pointAt(percent: Float): PointF {
        // The endpoints come back as the stored PointF objects, not copies, so changing the
        // returned object changes the curve.
        if (percent == 0.0f) {
            return startPoint
        } else if (percent == 1.0f) {
            return endPoint
        }

        // Bernstein weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t=0.5 these are 0.125,
        // 0.375, 0.375 and 0.125, so the points (0,0), (0,1), (1,1), (1,0) give (0.5, 0.75). The
        // code does not clamp inputs outside 0..1.
        val op = 1 - percent
        val tt = percent * percent
        val ttt = tt * percent
        val uu = op * op
        val uuu = uu * op
        val x = uuu * startPoint.x
        val x1 = uu * percent * 3 * controlPoint1.x
        val x2 = op * tt * 3 * controlPoint2.x
        val x3 = ttt * endPoint.x
        val y = uuu * startPoint.y
        val y1 = uu * percent * 3 * controlPoint1.y
        val y2 = op * tt * 3 * controlPoint2.y
        val y3 = ttt * endPoint.y

        return PointF(
            x + x1 + x2 + x3,
            y + y1 + y2 + y3,
        )
    }
}
