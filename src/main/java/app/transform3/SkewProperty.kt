package app.transform3

import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.TransformType

/**
 * Skew animation property (single float value)
 */
class SkewProperty(
    value: Float = 0f,
    keyFrames: List<KeyFrame> = emptyList()
) : AnimatedProperty(
    value = FloatPropertyValue(value),
    valueType = PropertyValueType.FLOAT,
    propertyType = TransformType.SKEW.key,
    keyFrames = keyFrames
) {
    /**
     * Copy semantics:
     * - If exactly one keyframe is passed, its value replaces the given value;
     * - Null arguments keep the current value and keyframes.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        // A value that is not a FloatPropertyValue becomes null, so the current skew is kept.
        return copy(
            newValue = value as? FloatPropertyValue,
            keyFrames = keyFrames
        )
    }
    fun copy(
        newValue: FloatPropertyValue? = null,
        keyFrames: List<KeyFrame>? = null,
    ): SkewProperty {
        // A single keyframe wins over newValue, and its value must be a FloatPropertyValue or the
        // cast throws. An empty list clears the keyframes.
        val v = if (keyFrames?.size == 1) keyFrames.first().value as FloatPropertyValue else newValue
        return SkewProperty(
            v?.value ?: (this.value as FloatPropertyValue).value,
            keyFrames ?: this.keyFrames
        )
    }

    /**
     * Check if skew is zero and has no keyframes
     */
    fun isZero(): Boolean {
        // The comparison is exact, and any keyframe makes this false.
        return (value as FloatPropertyValue).value == 0f && keyFrames.isEmpty()
    }
}
