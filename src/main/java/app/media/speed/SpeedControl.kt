package app.media.speed

import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo

/**
 * A clip's speed setting: the speed info it carries (linear, curve or preset), or null for none.
 */
data class SpeedControl(val speedInfo: SpeedInfo?) {

    /** True only when a speed info is set and that info is itself enabled. */
    val isEnabled: Boolean
        get() = speedInfo?.isEnabled == true
}
