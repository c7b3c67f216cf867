/*
 * Bundles an attribute's key, keyframes and static value with its parameter type and
 * keyframe-value code.
 */
package app.preset.convert

import com.renbenix.cyvevia.model.domain.PropertyValue

import us.renbenix.cyvevia.repository.preset.convertor.V1ParamType

data class KeyframeGroupAttribute(
    val key: AttributeKey,
    val keyframes: List<AttributeKeyframe>,
    val value: PropertyValue,
    val paramType: V1ParamType,
    val keyframeValue: Int,
)
