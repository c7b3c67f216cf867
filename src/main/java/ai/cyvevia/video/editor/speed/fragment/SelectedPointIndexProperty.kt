/*
 * Property reference to CurveSpeedPointState.selectedPointIndex. Its get casts the receiver, so
 * any other receiver type throws ClassCastException.
 */
package ai.cyvevia.video.editor.speed.fragment

import speed.CurveSpeedPointState
import kotlin.jvm.internal.PropertyReference1Impl

object SelectedPointIndexProperty : PropertyReference1Impl(
    CurveSpeedPointState::class.java, "selectedPointIndex", "getSelectedPointIndex()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CurveSpeedPointState).selectedPointIndex
}
