/*
 * Pairs a curve type code with that curve's anchor points.
 */
package app.preset.convert

import android.graphics.PointF

data class CurveDataContainer(
    val type: Int,
    val anchorPoints: List<PointF>,
)
