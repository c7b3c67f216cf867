/*
 * Models a cubic curve fixed at (0,0) and (1,1) and bent by control points c0 and c1. pointAt
 * evaluates it at parameter t in Hermite form. yForX inverts x to y by bisection on t, or by a
 * straight-line formula when both control points lie on y = x. findExtremes returns a (min, max)
 * pair built from the range ends, and scans the curve only when a control y leaves 0..1.
 */
package ai.cyvevia.video.curve

import android.graphics.PointF

import kotlin.math.abs

/**
 * The default control points lie on y = x, so isLinear is true and yForX returns targetX.
 */
open class BezierCurveSegment(
    val c0: PointF = PointF(0.25f, 0.25f),
    val c1: PointF = PointF(0.75f, 0.75f),
) : CurveSegmentCalculator {
    val startPoint = PointF(0f, 0f)
    val endPoint = PointF(1f, 1f)

    final override fun findExtremes(startX: Float, endX: Float, detailStep: Float): Pair<PointF, PointF> {
        // At exactly 0 or 1 the stored end points are copied, which skips the bisection; copies
        // are taken so the in-place updates below never change startPoint or endPoint.
        var minPoint = if (startX == 0f) PointF(startPoint.x, startPoint.y)
        else PointF(startX, yForX(startX))
        var maxPoint = if (endX == 1f) PointF(endPoint.x, endPoint.y) else PointF(endX, yForX(endX))
        // When both control y values lie in 0..1, the two range-end points are returned without
        // scanning.
        if (c0.y !in 0f..1f || c1.y !in 0f..1f) {
            // The lower end point seeds the minimum, the other end point seeds the maximum
            val lowPoint = if (minPoint.y <= maxPoint.y) minPoint else maxPoint
            // The point that did not become the minimum seeds the maximum; for ends (0,0) and
            // (1,1) the minimum stays (0,0) and the maximum (1,1).
            maxPoint = if (lowPoint.x == minPoint.x) maxPoint else minPoint
            minPoint = lowPoint
            // The loop steps the curve parameter t, not x, so sampled point.x usually differs from
            // t; detailStep must be above zero or the loop never ends.
            var t = startX
            while (t <= endX) {
                val point = pointAt(t)
                if (point.y < minPoint.y) {
                    minPoint.x = point.x
                    minPoint.y = point.y
                } else if (point.y > maxPoint.y) {
                    maxPoint.x = point.x
                    maxPoint.y = point.y
                }
                t += detailStep
            }
        }
        return Pair(minPoint, maxPoint)
    }

    /**
     * Returns a new point and leaves the receiver unchanged.
     */
    fun PointF.scale(scale: Float) = PointF(x * scale, y * scale)

    // Cubic Hermite form with tangents m0 = 3 * (c0 - p0) and m1 = 3 * (p1 - c1)
    fun pointAt(t: Float): PointF {
        // With the default controls at t = 0.5: b = 0.5, m0 = 0.09375, m1 = -0.09375, so the
        // result is (0.5, 0.5).
        val t2 = t * t
        val t3 = t2 * t
        val threeT2 = t2 * 3.0f
        val t3MinusT2 = t3 - t2

        // Weight of p0 is 2t³ - 3t² + 1.
        val a = startPoint.scale(t3 * 2.0f - threeT2 + 1.0f)

        // Weight of p1 is -2t³ + 3t².
        val b = endPoint.scale(-2.0f * t3 + threeT2)

        val ends = PointF(a.x, a.y)
        ends.offset(b.x, b.y)

        val startTangent = PointF(c0.x, c0.y)
        startTangent.offset(-startPoint.x, -startPoint.y)
        // Weight of m0 is t³ - 2t² + t.
        val m0 = startTangent.scale(3.0f).scale(t3 - 2.0f * t2 + t)

        val withStart = PointF(ends.x, ends.y)
        withStart.offset(m0.x, m0.y)

        val endTangent = PointF(endPoint.x, endPoint.y)
        endTangent.offset(-c1.x, -c1.y)
        // Weight of m1 is t³ - t².
        val m1 = endTangent.scale(3.0f).scale(t3MinusT2)

        val result = PointF(withStart.x, withStart.y)
        result.offset(m1.x, m1.y)

        return result
    }

    // 辅助函数：二分法求 t
    fun yForX(targetX: Float): Float {
        // The divisor endPoint.x - startPoint.x is 1.
        if (isLinear) {
            return startPoint.y + (endPoint.y - startPoint.y) * (targetX - startPoint.x) / (endPoint.x - startPoint.x)

        }
        val epsilon = 0.0001f
        val maxIterations = 1000
        var start = 0f
        var end = 1f
        var y = Float.NaN
        // 二分法查找
        repeat(maxIterations) {
            val mid = (start + end) / 2
            val point = pointAt(mid)
            y = point.y
            if (abs(point.x - targetX) < epsilon) return point.y
            if (point.x < targetX) start = mid else end = mid
        }
        return y
    }

    /**
     * This is computed once on first use, so later changes to the coordinates of c0 or c1 do not
     * update it.
     */
    private val isLinear by lazy {
        val p1x = c0.x
        val p1y = c0.y
        val p2x = c1.x
        val p2y = c1.y

        // 直线判定逻辑
        p1x == p1y && p2x == p2y
    }

    final override fun toString(): String {
        // run returns the scaled copy from scale(3.0f), so the printed m0 and m1 are the
        // three-times tangents used in pointAt.
        val derivativeStart = PointF(c0.x, c0.y).run {
            offset(-startPoint.x, -startPoint.y)
            scale(3.0f)
        }
        val derivativeEnd = PointF(endPoint.x, endPoint.y).run {
            offset(-c1.x, -c1.y)
            scale(3.0f)
        }
        return "CurveSegment(p0=$startPoint, p1=$endPoint, c0=$c0, c1=$c1, m0=$derivativeStart, m1=$derivativeEnd)"
    }

}
