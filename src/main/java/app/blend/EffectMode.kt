package app.blend

import app.timeline2.AnimatedProperty
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * A layer's opacity (0..1, default fully opaque) under the OPACITY key, with its key frames.
 */
class EffectMode(
    opacity: Float = 1f,
    keyFrames: List<KeyFrame> = emptyList(),
) : AnimatedProperty(FloatPropertyValue(opacity), PropertyValueType.FLOAT, BlendType.OPACITY.key, keyFrames) {

    /** A null value keeps the current opacity and null key frames keep the current ones. */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty =
        EffectMode(((value ?: this.value) as FloatPropertyValue).value, keyFrames ?: this.keyFrames)

    /** Fully opaque with no key frames, as a new layer's opacity is. */
    fun isDefault(): Boolean = (value as FloatPropertyValue).value == 1f && keyFrames.isEmpty()
}
