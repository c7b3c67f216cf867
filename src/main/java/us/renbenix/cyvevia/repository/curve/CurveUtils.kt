package us.renbenix.cyvevia.repository.curve

import android.graphics.PointF

/**
 * Keeps x strictly inside (0, 1), e.g. 1.0 becomes 0.999 and 0.0 becomes 0.001. Clamps y to
 * [-0.25, 1.25].
 */
internal fun PointF.clampAnchorPoint() {
    val max = 1.0f
    val min = 0.0f
    if (x <= min) x = min + 0.001f
    if (x >= max) x = max - 0.001f

    val maxY = 1.25f
    val minY = -0.25f
    if (y < minY) y = minY
    if (y > maxY) y = maxY
}

internal fun PointF.copyPoint(): PointF {
    return PointF(this.x, this.y)
}

internal fun Int.getCategoryForType(): Curve.Category {
    val type = this
    return when (type) {
        in 100..116 -> Curve.Category.BEZIER
        in 201..203 -> Curve.Category.BOUNCE
        else        -> throw IllegalArgumentException("unknown curve type $type")
    }
}

/** The same helpers under the name that callers outside this file use (CurveUtils.clampAnchorPoint(p)). */
object CurveUtils {
    @JvmStatic
    fun clampAnchorPoint(point: PointF) = point.clampAnchorPoint()

    @JvmStatic
    fun copyPoint(point: PointF): PointF = point.copyPoint()

    /** A key frame's curve point handed on as a tangent: a copy, so the caller's point stays its own. */
    @JvmStatic
    fun convertPoint(point: PointF): PointF = point.copyPoint()

    @JvmStatic
    fun getCategoryForType(type: Int): Curve.Category = type.getCategoryForType()
}
