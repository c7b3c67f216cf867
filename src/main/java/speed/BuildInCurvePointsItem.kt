/*
 * Value pairing a built-in curve speed type with its id and selection flag.
 */
package speed

import com.renbenix.cyvevia.model.domain.speedcontrol.BuiltinCurveSpeedType

data class BuildInCurvePointsItem(
    val id: String,
    val speedType: BuiltinCurveSpeedType,
    val selected: Boolean,
)
