/*
 * Property reference to CurveSpeedPointState.points, whose get casts the receiver and returns its
 * point list.
 */
package ai.cyvevia.video.editor.speed.fragment

import speed.CurveSpeedPointState
import kotlin.jvm.internal.PropertyReference1Impl

object PointsProperty : PropertyReference1Impl(
    CurveSpeedPointState::class.java, "points", "getPoints()Ljava/util/List;", 0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as CurveSpeedPointState).points
}
