/*
 * Wraps an Int as a PropertyValue that supports decimal serialization, addition, subtraction,
 * float scaling and linear remapping between ranges. The arithmetic accepts only another
 * IntPropertyValue and returns a new instance.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
public data class IntPropertyValue(
    @JvmField public val value: Int,
) : PropertyValue {
    override fun serialize(): String =
        "$value"

    /**
     * Uses plain Int arithmetic, so results outside the Int range wrap around. Any other
     * PropertyValue type throws IllegalArgumentException.
     */
    override fun subtract(value2: PropertyValue): IntPropertyValue {
        if (value2 !is IntPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue, $value2")
        return IntPropertyValue(value - value2.value)
    }

    override fun add(value2: PropertyValue): IntPropertyValue {
        if (value2 !is IntPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue, $value2")
        return IntPropertyValue(value + value2.value)
    }

    /**
     * roundToInt rounds halves upward, so 7 scaled by 0.5 gives 3.5 and then 4. A NaN product
     * throws.
     */
    override fun scale(f: Float): PropertyValue =
        IntPropertyValue(value.times(f).roundToInt())

    // Maps this value from the first range onto the second one
    override fun setRange(
        range: Pair<PropertyValue, PropertyValue>,
        range2: Pair<PropertyValue, PropertyValue>,
    ): PropertyValue {
        val max = range.second.subtract(range.first)
        val max2 = range2.second.subtract(range2.first)

        // An empty source or target range returns this unchanged instead of dividing by zero. The
        // casts throw ClassCastException if a span is not an IntPropertyValue.
        return when {
            (max as IntPropertyValue).value == 0 -> this

            (max2 as IntPropertyValue).value == 0 -> this

            else -> {
                // Example: value 5 with range (0, 10) and range2 (100, 200). The offset is 5,
                // times span2 100 gives 500, divided by span 10 gives 50, and adding 100 gives
                // 150.
                val offset = subtract(range.first)
                val span2 = range2.second.subtract(range2.first)
                if (span2 !is IntPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue, $span2")
                val scaleValue = offset.value * span2.value
                val span = range.second.subtract(range.first)
                if (span !is IntPropertyValue) throw IllegalArgumentException("operator value is not IntPropertyValue, $span")
                val divide = span.value.let { divisor -> if (divisor == 0) 0 else scaleValue.toFloat().div(divisor).roundToInt() }
                IntPropertyValue(divide).add(range2.first)
            }
        }
    }
}
