/*
 * One keyframe of an attribute: its value, optional curve and time.
 */
package app.preset.convert

import com.renbenix.cyvevia.model.domain.PropertyValue

data class AttributeKeyframe(
    val key: AttributeKey,
    val value: PropertyValue,
    val curve: CurveDataContainer?,
    val time: Float,
)
