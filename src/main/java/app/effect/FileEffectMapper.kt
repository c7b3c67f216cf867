package app.effect

import app.content.util.PropertyParser
import app.timeline2.Effect
import app.timeline2.EffectProperty
import com.dormelia.cyvevia.datasource.local.project.created.model.FileEffect
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType

/**
 * The effect a project's effect file (its meta) describes, field by field. The type is the
 * EffectType's name (an unknown name throws); an unknown value type code reads as text and an
 * unknown UI type as UNKNOWN. Effects read from a file carry no group parameters.
 */
fun FileEffect.toEffectModel(): Effect = Effect(
    effectKey, guid, EffectType.valueOf(type), name, renderDataFilePath,
    parameters?.map { p ->
        val valueType = PropertyValueType.fromValue(p.valueType)
        fun parse(text: String) = PropertyParser.parseValue(valueType, text)
        EffectProperty(
            p.name, parse(p.value), valueType ?: PropertyValueType.UNKNOWN,
            PropertyParser.parseKeyframes(valueType, p.keyFrames ?: ""),
            p.curveEnabled, p.effectGuid, p.packageGuid, p.key, UIType.fromValue(p.uiType) ?: UIType.UNKNOWN,
            p.uiItems?.mapValues { parse(it.value) }, p.uiIndex,
            parse(p.uiMaxValue), parse(p.uiMinValue), parse(p.uiValueStep), parse(p.uiDefaultValue),
            parse(p.shaderMax), parse(p.shaderMin), p.uiMarkLine
        )
    },
    null, isEnable, false, isVip
)
