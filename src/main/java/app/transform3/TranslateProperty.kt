/*
 * Stores a 3D translation as an animated transform property, passing each coordinate through
 * MathUtils.sanitize before it is held as a Vector3. The copy overloads never mutate; they build a
 * new instance, and x, y, z, isZero and toString all read back the stored vector.
 */
package app.transform3

import util.MathUtils
import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TransformType
import com.renbenix.cyvevia.model.domain.Vector3

/**
 * Translation animation property
 */
class TranslateProperty(
    x: Float = 0f,
    y: Float = 0f,
    z: Float = 0f,
    keyFrames: List<KeyFrame> = emptyList()
) : AnimatedProperty(
    value = Vector3(MathUtils.sanitize(x), MathUtils.sanitize(y), MathUtils.sanitize(z)),
    valueType = PropertyValueType.VECTOR3,
    propertyType = TransformType.TRANSLATE.key,
    keyFrames = keyFrames
) {
    /**
     * Copy semantics:
     * - If exactly one keyframe is passed, its value replaces the given vector;
     * - Null arguments keep the current value and keyframes.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        // A value that is not a Vector3 becomes null here, so the current coordinates are kept.
        return copy(
            vector = value as? Vector3,
            keyFrames = keyFrames
        )
    }
    fun copy(
        vector: Vector3? = null,
        keyFrames: List<KeyFrame>? = null
    ): TranslateProperty {
        // With exactly one keyframe its value wins over vector; e.g. vector (1,2,3) with a single
        // keyframe of (4,5,6) gives (4,5,6). A non-Vector3 keyframe value throws a
        // ClassCastException.
        val v = if (keyFrames?.size == 1) keyFrames.first().value as Vector3 else vector
        // Going through the constructor means the copied coordinates are sanitized again.
        return TranslateProperty(
            v?.x ?: this.x,
            v?.y ?: this.y,
            v?.z ?: this.z,
            keyFrames ?: this.keyFrames
        )
    }

    /**
     * Each read casts the stored value, so it always matches the current vector.
     */
    val x: Float get() = (value as Vector3).x
    val y: Float get() = (value as Vector3).y
    val z: Float get() = (value as Vector3).z

    /**
     * A property at the origin that has keyframes is not treated as zero.
     */
    fun isZero(): Boolean {
        return x == 0f && y == 0f && z == 0f && keyFrames.isEmpty()
    }

    override fun toString(): String {
        return "x is $x, y is $y, z is $z"
    }
}
