package app.transform3

import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector3

/**
 * Scale animation property
 */
class ScaleProperty(
    x: Float = 1f,
    y: Float = 1f,
    z: Float = 1f,
    keyFrames: List<KeyFrame> = emptyList()
) : AnimatedProperty(
    value = Vector3(x, y, z),
    valueType = PropertyValueType.VECTOR3,
    propertyType = TransformType.SCALE.key,
    keyFrames = keyFrames
) {
    /**
     * Copy semantics:
     * - If exactly one keyframe is passed, its value replaces the given vector;
     * - Null arguments keep the current value and keyframes.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        // A value that is not a Vector3 becomes null, so the current scale vector is kept.
        return copy(
            vector = value as? Vector3,
            keyFrames = keyFrames
        )
    }
    fun copy(
        vector: Vector3? = null,
        keyFrames: List<KeyFrame>? = null,
    ): ScaleProperty {
        // A single keyframe wins over vector, and its value must be a Vector3 or the cast throws.
        // An empty list clears the keyframes.
        val v = if (keyFrames?.size == 1) keyFrames.first().value as Vector3 else vector
        return ScaleProperty(
            v?.x ?: (this.value as Vector3).x,
            v?.y ?: (this.value as Vector3).y,
            v?.z ?: (this.value as Vector3).z,
            keyFrames ?: this.keyFrames
        )
    }

    /**
     * Check if scale is identity and has no keyframes
     */
    fun isIdentity(): Boolean {
        val vector = value as Vector3
        // Any keyframe makes this false, even if every keyframe holds exactly 1f.
        return vector.x == 1f && vector.y == 1f && vector.z == 1f &&
               keyFrames.isEmpty()
    }
}
