/*
 * Evaluates bounce, elastic and cyclic shapes over progress 0..1, where params.x scales the cosine
 * frequency and params.y controls the decay. findExtremes samples valueAt to find the highest and
 * lowest points.
 */
package ai.cyvevia.video.curve

import android.graphics.PointF

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow

open class CurveTypeSegment(var curveType: CurveSegmentCalculator.Type, val params: PointF) : CurveSegmentCalculator {
    /**
     * startX and endX are ignored: the scan always covers 0..1 and returns (max, min), with
     * progress as x.
     */
    final override fun findExtremes(startX: Float, endX: Float, detailStep: Float): Pair<PointF, PointF> {
        val startTime = System.currentTimeMillis()


        var maxY = Float.NEGATIVE_INFINITY
        var maxX = 0f
        var minY = Float.POSITIVE_INFINITY
        var minX = 0f

        // 在0到1范围内遍历以找到极值点
        var t = 0.0
        // detailStep must be above zero or the loop never ends.
        while (t <= 1.0) {
            val y = valueAt(t.toFloat())
            // Strict comparisons keep the first sample of any tie.
            if (y > maxY) {
                maxY = y
                maxX = t.toFloat()
            }
            if (y < minY) {
                minY = y
                minX = t.toFloat()
            }
            t += detailStep
        }
        val maxPoint = PointF(maxX, maxY)
        val minPoint = PointF(minX, minY)
        val endTime = System.currentTimeMillis()
        return Pair(maxPoint, minPoint)
    }

    fun valueAt(progress: Float): Float {
        return when (curveType) {
            CurveSegmentCalculator.Type.BOUNCE -> {
                val delta = progress.coerceIn(0.0f, 1.0f)
                val scale = 1 - params.y * delta
                // When params.y * delta reaches 1, the result is fixed at 1; with params (2, 0.5)
                // at delta 0.25, scale = 0.875, cos(π) = -1, and the result is 0.125.
                if (scale <= 0) {
                    1f
                } else {
                    return 1.0f - abs(cos(Math.PI * 2 * params.x * delta) * scale).toFloat()
                }
            }

            CurveSegmentCalculator.Type.ELASTIC -> {
                val delta = progress.coerceIn(0.0f, 1.0f)
                // At delta 0 this gives (0.5 - 0.5) * 2 = 0, and at delta 1 the (1 - delta) factor
                // gives 0.5 * 2 = 1.
                return (0.5 - Math.E.pow((-1 * params.y * delta * 15).toDouble()) * (1 - delta) * cos((params.x * 15 * delta).toDouble()).toFloat() * 0.5).toFloat() * 2
            }

            CurveSegmentCalculator.Type.CYCLIC -> {
                val delta = progress.coerceIn(0.0f, 1.0f)
                val scale = 1 - params.y * delta
                // At delta 0 the result is 1 - 2 * 1 / 2 = 0; values above 1 are capped at 1.
                val resultDt = 1 - (1 + cos(Math.PI * 2 * params.x * delta)) * scale / 2.0
                return (if (resultDt > 1) 1.0 else resultDt).toFloat()

            }

            // BEZIER yields 0 at every progress, so findExtremes returns (0, 0) for both points.
            CurveSegmentCalculator.Type.BEZIER -> 0f
        }
    }
}
