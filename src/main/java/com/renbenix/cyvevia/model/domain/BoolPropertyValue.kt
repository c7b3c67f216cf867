/*
 * Wraps a boolean as a PropertyValue whose add and subtract both compute logical AND. Scaling by
 * zero clears the value, and serialize writes "True" or "False". setRange chains these operations,
 * so any operand that is not a BoolPropertyValue ends in IllegalArgumentException.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoolPropertyValue(
    val b: Boolean
) : PropertyValue {

    override fun scale(factor: Float): PropertyValue {
        // Only a factor of exactly zero gives false; any other factor, negative ones included,
        // keeps b.
        return if (factor == 0f) {
            BoolPropertyValue(false)
        } else {
            BoolPropertyValue(b)
        }
    }

    override fun setRange(
        start: Pair<PropertyValue, PropertyValue>,
        end: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {
        // When every operand is a BoolPropertyValue, the result is true only if this value and all
        // four range ends are true; for example, a false start.second makes it false.
        val x1 = add(start.first).b
        val startValue = start.second.add(start.first)
        if (startValue !is BoolPropertyValue) {
            throw IllegalArgumentException("operator value is not BoolPropertyValue")
        }
        val x = x1 && startValue.b

        val endValue = end.second.add(end.first)
        if (endValue !is BoolPropertyValue) {
            throw IllegalArgumentException("operator value is not BoolPropertyValue")
        }

        return BoolPropertyValue(x && endValue.b).subtract(end.first)
    }

    override fun serialize(): String {
        return if (b) "True" else "False"
    }

    override fun add(other: PropertyValue): BoolPropertyValue {
        if (other is BoolPropertyValue) {
            return BoolPropertyValue(b && other.b)
        }
        throw IllegalArgumentException("operator value is not BoolPropertyValue")
    }

    override fun subtract(other: PropertyValue): BoolPropertyValue {
        if (other is BoolPropertyValue) {
            return BoolPropertyValue(b && other.b)
        }
        throw IllegalArgumentException("operator value is not BoolPropertyValue")
    }

    /** The value under the name the JSON adapters read. */
    val value: Boolean get() = b
}
