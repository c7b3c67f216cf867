package effectmapping

import app.cyvevia.util.CommonUtils
import app.model.EffectGroup
import app.model.HslUiGroup
import app.model.EffectPackage
import app.model.EffectPackageParam
import app.timeline2.EffectProperty
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.GroupEffectGroup
import com.renbenix.cyvevia.model.domain.GroupEffectGroupItem
import com.renbenix.cyvevia.model.domain.PropertyValueType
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

/**
 * A parameter group of an effect package as an effect keeps it; other entries give null. An HSL
 * group's colours ([HslUiGroup]) become its items: the colour's name, its ARGB value and the
 * package's colour text, and the keys of the parameters it adjusts.
 */
fun Any?.toGroupEffectGroup(): GroupEffectGroup? = (this as? EffectGroup)?.let { g ->
    GroupEffectGroup(
        g.typeName, UIType.fromValue(g.type) ?: UIType.UNKNOWN, g.uiMarkLine, g.uiIndex,
        g.uiGroup?.mapNotNull { item ->
            when (item) {
                is GroupEffectGroupItem -> item
                is HslUiGroup -> GroupEffectGroupItem(item.name, argbOf(item.color), item.color, item.items.map { it.key })
                else -> null
            }
        }
    )
}

/** The ARGB of a package colour (the `{"r":…, "g":…, "b":…, "a":…}` text of its 0..1 channels). */
private fun argbOf(text: String): Int {
    val color = CommonUtils.parsePropertyValue(PropertyValueType.COLOR, text) as? Color ?: return android.graphics.Color.TRANSPARENT
    return android.graphics.Color.argb(color.a, color.r, color.g, color.b)
}
