package app.transform3

import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector3

/**
 * Rotation animation property
 */
class RotationProperty(
    x: Float = 0f,
    y: Float = 0f,
    z: Float = 0f,
    keyFrames: List<KeyFrame> = emptyList()
) : AnimatedProperty(
    value = Vector3(x, y, z),
    valueType = PropertyValueType.VECTOR3,
    propertyType = TransformType.ROTATION.key,
    keyFrames = keyFrames
) {
    /**
     * Copy semantics:
     * - If exactly one keyframe is passed, its value replaces the given vector;
     * - Null arguments keep the current value and keyframes.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        // A value that is not a Vector3 becomes null, so the current vector is kept.
        return copy(
            vector = value as? Vector3,
            keyFrames = keyFrames
        )
    }
    fun copy(
        vector: Vector3? = null,
        keyFrames: List<KeyFrame>? = null,
    ): RotationProperty {
        // A single keyframe wins over vector, and its value must be a Vector3 or the cast throws.
        // An empty list is not null, so it clears the keyframes while keeping the vector.
        val v = if (keyFrames?.size == 1) keyFrames.first().value as Vector3 else vector
        return RotationProperty(
            v?.x ?: (this.value as Vector3).x,
            v?.y ?: (this.value as Vector3).y,
            v?.z ?: (this.value as Vector3).z,
            keyFrames ?: this.keyFrames
        )
    }

    /**
     * Check if rotation is zero and has no keyframes
     */
    fun isZero(): Boolean {
        val vector = value as Vector3
        // The comparison is exact, so a tiny residue such as 0.0001f counts as rotated.
        return vector.x == 0f && vector.y == 0f && vector.z == 0f &&
               keyFrames.isEmpty()
    }
}
