/*
 * Property reference to CurveSpeedPointState.linePosition, whose get casts the receiver and
 * returns the position as a Float.
 */
package ai.cyvevia.video.editor.speed.fragment

import speed.CurveSpeedPointState
import kotlin.jvm.internal.PropertyReference1Impl

object LinePositionProperty : PropertyReference1Impl(
    CurveSpeedPointState::class.java, "linePosition", "getLinePosition()F", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CurveSpeedPointState).linePosition
}
