/*
 * Declares a search for extreme points over an x range and the curve kinds, each with an integer
 * code and a lowercase name.
 */
package ai.cyvevia.video.curve

import android.graphics.PointF

interface CurveSegmentCalculator {

    fun findExtremes(startX: Float, endX: Float, detailStep: Float): Pair<PointF, PointF>

    enum class Type(val code: Int) {
        BEZIER(0),
        BOUNCE(201),
        ELASTIC(202),
        CYCLIC(203);

        val description: String
            get() = when (this) {
                BOUNCE -> "bounce"
                ELASTIC -> "elastic"
                CYCLIC -> "cyclic"
                BEZIER -> "bezier"
            }

        companion object

    }
}
