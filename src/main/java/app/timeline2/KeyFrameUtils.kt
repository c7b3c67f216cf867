/*
 * Replaces the value of the key frame at one frame index and returns a new list, re-sorted.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue

fun AnimatedProperty.replaceKeyFrameValue(frameIndex: Int, value: PropertyValue): List<KeyFrame> {
    // When no key frame sits at frameIndex, the property's own list comes back unchanged.
    val keyFrame = keyFrames.firstOrNull { it.frameIndex == frameIndex } ?: return keyFrames
    val keyFrames = keyFrames.toMutableList()
    keyFrames.remove(keyFrame)
    keyFrames.add(keyFrame.copy(value = value))
    keyFrames.sort()
    return keyFrames
}
