/*
 * Turns a list of V1 preset keyframe groups into PresetEffect objects, one per group and in the
 * same order. Each group's params come from PresetKeyframeConverter. The param type and
 * keyframe-value code of each param choose a target property type, and the param becomes a track
 * named from its key. A track with exactly one keyframe also takes that keyframe's value as its
 * static value. An "IsShowUIDot" property set to false is added when the group has none.
 */
@file:JvmName("PresetEffectConverter")

package app.preset.convert

import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean as NamedAttributeValue

import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

import us.renbenix.cyvevia.repository.preset.convertor.PresetKeyframeConverter
import us.renbenix.cyvevia.repository.preset.convertor.V1KeyframeValue
import us.renbenix.cyvevia.repository.preset.convertor.V1ParamType
import us.renbenix.cyvevia.repository.preset.model.PresetEffect
import us.renbenix.cyvevia.repository.preset.model.v1.V1PresetKeyframeGroup

/**
 * Groups with an id in this set get an empty versionId, even when their extras carry a match
 * effect id.
 */
internal val excludedGroupIds = setOf(
    "6237d71f61a0e8a85644ff1d"
)

internal fun List<V1PresetKeyframeGroup>.toPresetEffects(): ArrayList<PresetEffect> {
    // The list is presized to the input size because each group yields exactly one effect.
    return mapTo(
        destination = ArrayList(size),
    ) { group ->
        val attrs = with(PresetKeyframeConverter) { group.toParams() }.map { attr ->
            val type = when (attr.paramType) {
                // INT and RELATED_PARAMETERS params whose keyframe-value code equals VALUE become
                // FLOAT. Any param type not listed here falls back to STRING.
                V1ParamType.V1_DOUBLE -> PropertyValueType.FLOAT
                V1ParamType.V1_INT -> if (attr.keyframeValue == V1KeyframeValue.VALUE.type) {
                    PropertyValueType.FLOAT
                } else {
                    PropertyValueType.INT
                }
                V1ParamType.V1_VECTOR4 -> PropertyValueType.VECTOR4
                V1ParamType.V1_RELATED_PARAMETERS -> if (attr.keyframeValue == V1KeyframeValue.VALUE.type) {
                    PropertyValueType.FLOAT
                } else {
                    PropertyValueType.VECTOR4
                }
                V1ParamType.V1_COLOR -> PropertyValueType.COLOR
                else -> PropertyValueType.STRING
            }
            // The name joins key and GUID with a colon, e.g. key "opacity" and GUID "g1" give
            // "opacity:g1".
            with(PresetKeyframeConverter) { attr.toTrack(
                name = "${attr.key.pkgParamKey}:${attr.key.targetGuid}",
                targetType = type,
                null,
            ) }
        }.map {
            val keyframes = it.keyFrames
            // A single keyframe also becomes the static value of the track.
            if (keyframes?.size == 1) {
                NamedAttributeValue(
                    value = keyframes.last().run {
                        value
                    },
                    valueType = it.valueType,
                    name = it.name,
                    keyFrames = keyframes,
                )
            } else{
                // Tracks with null, zero or several keyframes pass through unchanged.
                it
            }
        }.toMutableList()

        // The check is by name, so an IsShowUIDot track already produced from the group is kept
        // and not duplicated.
        val hasDotIndicator = attrs.any { it.name == "IsShowUIDot" }
        if (!hasDotIndicator) {
            attrs += NamedAttributeValue(
                value = BoolPropertyValue(false),
                valueType = PropertyValueType.BOOL,
                name = "IsShowUIDot",
                keyFrames = null,
            )
        }

        // An excluded id, missing extras or a missing matchEffectId all give an empty string.
        val matchEffectId =
            (if (group.id !in excludedGroupIds) {
                group.extras?.matchEffectId
            } else null) ?: ""

        // Only disabled == true disables the effect, so a null flag means enabled.
        PresetEffect(
            serverId = group.id,
            versionId = matchEffectId,
            properties = attrs.toList(),
            enable = group.disabled != true,
        )
    }
}
