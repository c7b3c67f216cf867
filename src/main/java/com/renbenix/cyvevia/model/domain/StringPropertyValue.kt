/*
 * Wraps one string as a PropertyValue so it can pass through the same operations as numeric
 * values, but here those operations only build new text: add joins with "-", subtract with "+",
 * and scale appends "*" and the factor.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StringPropertyValue(private val s: String): PropertyValue {

    val text: String get() = s

    override fun serialize(): String = s

    override fun add(value2: PropertyValue): StringPropertyValue {
        if (value2 !is StringPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue")
        return StringPropertyValue("$s-${value2.s}")
    }

    override fun subtract(value2: PropertyValue): StringPropertyValue {
        if (value2 !is StringPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue")
        return StringPropertyValue("$s+${value2.s}")
    }

    override fun scale(factor: Float): StringPropertyValue = StringPropertyValue("${s}*$factor")

    /**
     * Returns this unchanged, so remapping between string keys keeps the current text and ignores
     * targetRange.
     */
    override fun setRange(
        bothKeyValue: Pair<PropertyValue, PropertyValue>,
        targetRange: Pair<PropertyValue, PropertyValue>,
    ): PropertyValue {
        return this
    }

    override fun toString(): String = "StringPropertyValue(s=$s)"

}
