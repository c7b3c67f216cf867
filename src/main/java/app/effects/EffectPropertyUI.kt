/*
 * Describes one editable effect property as the UI sees it: which effect and package it belongs
 * to, how it is shown, its current value with step and bounds, and selection, keyframe and enabled
 * flags. The custom copy updates only the value and two flags; equals and hashCode cover all
 * fifteen fields, while toString prints a short subset.
 */
package app.effects

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType

data class EffectPropertyUI(
    val name: String,
    val effectGuid: String,
    val packageGuid: String,
    val key: String, //用于view绑定数据的标识
    val uiType: UIType, //用于绑定view显示
    val params: Map<Any, String>? = null, // 用于属性配置，key为参数值，value为参数值描述,
    val valueType: PropertyValueType,
    val value: PropertyValue,
    val valueStep: PropertyValue,
    val valueMax: PropertyValue,
    val valueMin: PropertyValue,

    val isSelected: Boolean, //切换属性是否使用
    val hasKeyFrame: Boolean, //属性值是否添加关键帧
    val isEnabled:Boolean, //属性值是否可用
    val extra: String?, //额外信息
    ){
    /**
     * Builds a new instance that keeps every other field and takes the given value, keeping
     * isSelected and isEnabled unless overridden; hasKeyFrame is always carried over unchanged, so
     * it cannot be switched here.
     */
    fun copy(value: PropertyValue, isSelected:Boolean  = this.isSelected, isEnabled: Boolean  =this.isEnabled): EffectPropertyUI {
        return EffectPropertyUI(
            name = name,
            effectGuid = effectGuid,
            packageGuid = packageGuid,
            key = key,
            uiType = uiType,
            params = params,
            valueType= valueType,
            value = value,
            valueStep = valueStep,
            valueMax = valueMax,
            valueMin= valueMin,
            isSelected =isSelected,
            hasKeyFrame = hasKeyFrame,
            isEnabled= isEnabled,
            extra = extra,
        )
    }

    /**
     * Field-by-field check that returns false at the first difference; nullable params and extra
     * compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EffectPropertyUI) return false

        if (name != other.name) return false
        if (effectGuid != other.effectGuid) return false
        if (packageGuid != other.packageGuid) return false
        if (key != other.key) return false
        if (uiType != other.uiType) return false
        if (params != other.params) return false
        if (valueType != other.valueType) return false
        if (value != other.value) return false
        if (valueStep != other.valueStep) return false
        if (valueMax != other.valueMax) return false
        if (valueMin != other.valueMin) return false
        if (isSelected != other.isSelected) return false
        if (hasKeyFrame != other.hasKeyFrame) return false
        if (isEnabled != other.isEnabled) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Mirrors equals over the same fields with factor 31, so equal properties hash equally; a null
     * params or extra adds 0, leaving result as 31 times the previous value.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + effectGuid.hashCode()
        result = 31 * result + packageGuid.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + uiType.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + valueType.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + valueStep.hashCode()
        result = 31 * result + valueMax.hashCode()
        result = 31 * result + valueMin.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + hasKeyFrame.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    /**
     * Only eight fields appear; the guids, bounds, params, extra and isEnabled are left out, so
     * two different properties can print the same.
     */
    override fun toString(): String {
        return "EffectPropertyUI(hasKeyFrame=$hasKeyFrame, isSelected=$isSelected, value=$value, valueStep=$valueStep, valueType=$valueType, uiType=$uiType, key='$key', name='$name')"
    }

}
