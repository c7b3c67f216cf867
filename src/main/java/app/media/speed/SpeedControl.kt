package app.media.speed

import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo

/**
 * A clip's speed setting: the speed info it carries (linear, curve or preset), or null for none.
 */
data class SpeedControl(@JvmField val speedInfo: SpeedInfo?) {

    /** True only when a speed info is set and that info is itself enabled. */
    val isEnabled: Boolean
        get() = speedInfo?.isEnabled == true

    /** The speed info when it is a linear speed, else null. */
    val linearSpeed: LinearSpeedInfo?
        get() = speedInfo as? LinearSpeedInfo

    /** The speed info when it is a speed curve, else null. */
    val curveSpeed: CurveSpeed?
        get() = speedInfo as? CurveSpeed

    /** The speed info when it is a time remapping, else null. */
    val remap: ClipTrack?
        get() = speedInfo as? ClipTrack

    /** The time remapping's key frames as an animated property (the remap), else null. */
    fun getAnimatedProperty(): ClipTrack? = remap
}
