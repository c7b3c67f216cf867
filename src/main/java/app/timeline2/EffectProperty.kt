/*
 * Describes one adjustable effect parameter. Its name, current value, value type and keyframes go
 * up to AnimatedProperty. It adds the owning effect and package guids, a lookup key, a UI widget
 * type with options and sort order, the UI range, step and default, and the shader range. Equality
 * and hashing are written out by hand over these fields. copy(value, keyFrames) rebuilds the
 * property with only the value or the keyframes swapped.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType

data class EffectProperty(
    override val name: String,
    override val value: PropertyValue,
    override val valueType: PropertyValueType,
    override val keyFrames: List<KeyFrame>,
    val isVisible: Boolean,
    val effectGuid: String,
    val packageGuid: String,
    val key: String,
    val uiType: UIType,
    val options: Map<*, *>?,
    val sortOrder: Int,
    val uiMaxValue: PropertyValue,
    val uiMinValue: PropertyValue,
    val uiValueStep: PropertyValue,
    val uiDefaultValue: PropertyValue,
    val shaderMax: PropertyValue,
    val shaderMin: PropertyValue,
    val extra: String?
) : AnimatedProperty(value, valueType, name, keyFrames) {
    /** A copy of this property (its lists and values are immutable, so copy() is deep enough). */
    fun deepCopy(): EffectProperty = copy()

    /**
     * Compares every constructor field, the inherited ones included, so two properties are equal
     * only when all eighteen match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means an instance of any other AnimatedProperty type never equals
        // an EffectProperty, even with the same values.
        if (javaClass != other?.javaClass) return false
        other as EffectProperty
        if (value != other.value) return false
        if (keyFrames != other.keyFrames) return false
        if (name != other.name) return false
        if (valueType != other.valueType) return false
        if (isVisible != other.isVisible) return false
        if (effectGuid != other.effectGuid) return false
        if (packageGuid != other.packageGuid) return false
        if (key != other.key) return false
        if (uiType != other.uiType) return false
        if (options != other.options) return false
        if (sortOrder != other.sortOrder) return false
        if (uiMaxValue != other.uiMaxValue) return false
        if (uiMinValue != other.uiMinValue) return false
        if (uiValueStep != other.uiValueStep) return false
        if (uiDefaultValue != other.uiDefaultValue) return false
        if (shaderMax != other.shaderMax) return false
        if (shaderMin != other.shaderMin) return false
        if (extra != other.extra) return false
        return true
    }

    /**
     * A null argument keeps the current field. For example, copy(null, newFrames) keeps the value
     * and replaces only the keyframes, and every other field is carried over unchanged.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): EffectProperty {
        return EffectProperty(
            name,
            value ?: this.value,
            valueType,
            keyFrames ?: this.keyFrames,
            isVisible,
            effectGuid,
            packageGuid,
            key,
            uiType,
            options,
            sortOrder,
            uiMaxValue,
            uiMinValue,
            uiValueStep,
            uiDefaultValue,
            shaderMax,
            shaderMin,
            extra
        )
    }

    override fun hashCode(): Int {
        // Starts from super.hashCode() for the inherited part. Each own field is then folded in
        // with the multiplier 31, and a null options or extra adds 0.
        var result = super.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + effectGuid.hashCode()
        result = 31 * result + packageGuid.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + uiType.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + uiMaxValue.hashCode()
        result = 31 * result + uiMinValue.hashCode()
        result = 31 * result + uiValueStep.hashCode()
        result = 31 * result + uiDefaultValue.hashCode()
        result = 31 * result + shaderMax.hashCode()
        result = 31 * result + shaderMin.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints only the key, the UI type, the value and the UI range fields, so two unequal
        // properties can print the same text.
        return "EffectProperty(key='$key', uiType=$uiType, value=$value, uiMaxValue=$uiMaxValue, uiMinValue=$uiMinValue, uiValueStep=$uiValueStep)"
    }
}
