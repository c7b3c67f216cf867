package effectmapping

import app.cyvevia.util.CommonUtils
import app.model.EffectGroup
import app.model.EffectPackage
import app.model.EffectPackageParam
import app.timeline2.EffectProperty
import com.renbenix.cyvevia.model.domain.GroupEffectGroup
import com.renbenix.cyvevia.model.domain.GroupEffectGroupItem
import com.renbenix.cyvevia.model.domain.UIType

/**
 * The properties an effect package offers, as the effect [effectId] carries them: each flat
 * parameter at its default value with no key frames. Null when the package has no flat parameters.
 */
fun EffectPackage.toEffectInfo(effectId: String): List<EffectProperty>? =
    params?.filterIsInstance<EffectPackageParam>()?.map { p ->
        fun parse(text: String?) = CommonUtils.parsePropertyValue(p.valueType, text ?: "")
        EffectProperty(
            p.name ?: p.key, parse(p.uiDefaultValue), p.valueType, emptyList(), true, effectId,
            p.packageGuid, p.key, UIType.fromValue(p.uiType) ?: UIType.UNKNOWN,
            p.uiItems?.mapValues { parse(it.value?.toString()) }, p.uiIndex,
            parse(p.uiMaxValue), parse(p.uiMinValue), parse(p.uiValueStep), parse(p.uiDefaultValue),
            parse(p.shaderMax), parse(p.shaderMin), p.uiMarkLine
        )
    }

/** A parameter group of an effect package as an effect keeps it; other entries give null. */
fun Any?.toGroupEffectGroup(): GroupEffectGroup? = (this as? EffectGroup)?.let { g ->
    GroupEffectGroup(
        g.typeName, UIType.fromValue(g.type) ?: UIType.UNKNOWN, g.uiMarkLine, g.uiIndex,
        g.uiGroup?.filterIsInstance<GroupEffectGroupItem>()
    )
}
