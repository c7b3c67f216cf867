/*
 * Wraps a float as a PropertyValue with plain add and subtract plus an extra multiply, each
 * accepting only another FloatPropertyValue and throwing IllegalArgumentException otherwise.
 * setRange combines them to map a value from one range onto another.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FloatPropertyValue(
    @JvmField val value: Float
) : PropertyValue {

    override fun scale(factor: Float): PropertyValue {
        return FloatPropertyValue(value * factor)
    }

    // Maps this value linearly from the start range onto the end range.
    override fun setRange(
        start: Pair<PropertyValue, PropertyValue>,
        end: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {

        // Computes (value - start.first) / (start.second - start.first) * (end.second - end.first)
        // + end.first; for 5 in (0, 10) mapped onto (100, 200), that is 0.5 * 100 + 100 = 150.
        val x = this.subtract(start.first).value
        val startValue = start.second.subtract(start.first)
        val y = (startValue as? FloatPropertyValue)?.value ?:
        throw IllegalArgumentException("operator value is not FloatPropertyValue, $startValue")
        // A start range of zero width gives a ratio of 0, so every value lands on end.first.
        val valueToConvert = if (y == 0.0f) FloatPropertyValue(0f) else FloatPropertyValue(x / y)

        val endValue = end.second.subtract(end.first)
        // multiply throws unless the end range width is a FloatPropertyValue.
        return valueToConvert.multiply(endValue).add(end.first)
    }

    override fun subtract(other: PropertyValue): FloatPropertyValue {
        return if (other is FloatPropertyValue) {
            FloatPropertyValue(value - other.value)
        } else {
            throw IllegalArgumentException("operator value is not FloatPropertyValue, $other")
        }
    }

    override fun add(other: PropertyValue): FloatPropertyValue {
        return if (other is FloatPropertyValue) {
            FloatPropertyValue(value + other.value)
        } else {
            throw IllegalArgumentException("operator value is not FloatPropertyValue, $other")
        }
    }

    fun multiply(other: PropertyValue): FloatPropertyValue {
        return if (other is FloatPropertyValue) {
            FloatPropertyValue(value * other.value)
        } else {
            throw IllegalArgumentException("operator value is not FloatPropertyValue, $other")
        }
    }

    override fun serialize(): String {
        // Uses Float.toString, which gives forms such as "0.5" or "1.0E-5".
        return value.toString()
    }
}
