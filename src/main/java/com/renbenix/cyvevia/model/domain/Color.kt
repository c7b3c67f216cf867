/*
 * Holds an RGBA colour as four floats and supports channel-wise arithmetic as a PropertyValue.
 * scale, add and subtract return new colours without clamping, and setRange ignores its ranges.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Color(
    val r: Float,
    val g: Float,
    val b: Float,
    val a: Float
) : PropertyValue {

    /** The channels, 0..1 each, under the names the colour views read. */
    val red: Float get() = r
    val green: Float get() = g
    val blue: Float get() = b
    val alpha: Float get() = a

    override fun scale(factor: Float): PropertyValue {
        // Alpha is scaled too, so Color(1, 0.5, 0, 1).scale(0.5) gives (0.5, 0.25, 0, 0.5).
        return Color(r * factor, g * factor, b * factor, a * factor)
    }

    override fun setRange(
        start: Pair<PropertyValue, PropertyValue>,
        end: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {
        // Returns this colour unchanged, whatever ranges are passed.
        return this
    }

    override fun subtract(other: PropertyValue): PropertyValue {
        // Only another Color is accepted; any other PropertyValue throws IllegalArgumentException,
        // and add follows the same rule.
        if (other is Color) {
            return Color(r - other.r, g - other.g, b - other.b, a - other.a)
        }
        throw IllegalArgumentException("operator value is not Color")
    }

    override fun add(other: PropertyValue): PropertyValue {
        if (other is Color) {
            return Color(r + other.r, g + other.g, b + other.b, a + other.a)
        }
        throw IllegalArgumentException("operator value is not Color")
    }

    override fun serialize(): String {
        // Writes a JSON-style object with the same keys the adapter uses, such as {"r":1.0,
        // "g":0.5, "b":0.0, "a":1.0}.
        return StringBuilder()
            .append("{\"r\":").append(r).append(", \"g\":").append(g).append(", \"b\":")
            .append(b).append(", \"a\":").append(a)
            .append("}")
            .toString()
    }
}
