package app.media.speed

import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo

/**
 * Time remapping of a video clip: keyframes whose [RemapKeyFramePropertyValue]s map track frames
 * to source frames, with freeze types. A track without keyframes remaps nothing.
 */
class ClipTrack(
    keyFrames: List<KeyFrame> = emptyList(),
) : AnimatedProperty(
    RemapKeyFramePropertyValue(0, RemapKeyFrameType.NORMAL, false),
    PropertyValueType.REMAP,
    DEFAULT_NAME,
    keyFrames,
), SpeedInfo {

    override val isEnabled: Boolean
        get() = keyFrames.isNotEmpty()

    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty =
        ClipTrack(keyFrames ?: this.keyFrames)

    fun copyWith(keyFrames: List<KeyFrame>?): AnimatedProperty = copy(null, keyFrames)

    /** A remap with other key frames, still a [SpeedInfo]. */
    fun copy(keyFrames: List<KeyFrame>): ClipTrack = ClipTrack(keyFrames)

    companion object {
        const val DEFAULT_NAME = "Remap"
    }
}
