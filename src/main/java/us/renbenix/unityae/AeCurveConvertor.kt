package us.renbenix.unityae

import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4

/**
 * Turns a property's key frames into the engine's curve points: the time in seconds (frame index
 * over fps, four decimals), the value's components, and one in/out control point per component.
 * A value that has no numeric components (strings, colour keys, ...) gives no point.
 */
internal class AeCurveConvertor(
    private val keyFrames: List<KeyFrame>,
    private val fps: Int
) {
    fun convert(valueConverter: ((PropertyValue) -> PropertyValue)? = null): List<AeEngineCurvePoint> {
        return keyFrames.mapNotNull { keyFrame ->
            // The converter (e.g. the UI-to-engine range mapping) applies before the split.
            val value = valueConverter?.invoke(keyFrame.value) ?: keyFrame.value
            val components = components(value) ?: return@mapNotNull null
            AeEngineCurvePoint(
                time = (keyFrame.frameIndex * 1.0 / fps).toStandardPrecision(),
                value = components,
                inControlPoint = keyFrame.inControl.toPoint(value),
                outControlPoint = keyFrame.outControl.toPoint(value)
            )
        }
    }

    private fun components(value: PropertyValue): FloatArray? = when (value) {
        is IntPropertyValue -> floatArrayOf(value.value.toFloat())
        is FloatPropertyValue -> floatArrayOf(value.value)
        is DoublePropertyValue -> floatArrayOf(value.d.toFloat())
        is Vector2 -> floatArrayOf(value.x, value.y)
        is Vector3 -> floatArrayOf(value.x, value.y, value.z)
        is Vector4 -> floatArrayOf(value.x, value.y, value.z, value.w)
        is Color -> floatArrayOf(value.r, value.g, value.b, value.a)
        else -> null
    }
}
