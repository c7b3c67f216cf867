/*
 * Four-float PropertyValue with componentwise add and subtract, uniform scaling, linear range
 * remapping and a hand-built JSON string; each operation returns a new instance and throws
 * IllegalArgumentException for operands that are not Vector4.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass
import kotlin.Pair

@JsonClass(generateAdapter = true)
data class Vector4 constructor(val x: Float, val y: Float, val z: Float, val w: Float) : PropertyValue {

    override fun serialize(): String {
        return "{\"x\":${x}, \"y\":${y}, \"z\":${z}, \"w\":${w}}"
    }

    override fun setRange(
        valueRange: Pair<PropertyValue, PropertyValue>,
        setRange: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {
        // Computes (this - from.first) / (from.second - from.first) * (to.second - to.first) +
        // to.first per component, with the division written out inline; the type checks are needed
        // because subtract on the range ends is typed as PropertyValue.
        val sub = subtract(valueRange.first)
        val divide =
            valueRange.second.subtract(valueRange.first)
        if (divide !is Vector4) {
            throw IllegalArgumentException("operator value is not Vector4")
        }
        val div = divide
        // A zero source span gives 0, so for example range 2..2 onto 10..20 yields 0 * 10 + 10 =
        // 10 for that component rather than NaN.
        val div0 = if (div.x == 0f) 0f else sub.x / div.x
        val div1 = if (div.y == 0f) 0f else sub.y / div.y
        val div2 = if (div.z == 0f) 0f else sub.z / div.z
        val div3 = if (div.w == 0f) 0f else sub.w / div.w
        val mul = setRange.second.subtract(setRange.first)
        if (mul !is Vector4) {
            throw IllegalArgumentException("operator value is not Vector4")
        }
        val mul2 = mul
        return Vector4(
            x = div0 * mul2.x,
            y = div1 * mul2.y,
            z = div2 * mul2.z,
            w = div3 * mul2.w
        ).add(setRange.first)
    }


    override fun add(other: PropertyValue): Vector4 {
        if (other !is Vector4) {
            throw  IllegalArgumentException("operator value is not Vector4")
        }
        return Vector4(x + other.x , y + other.y, z + other.z, w + other.w)
    }

    override fun subtract(other: PropertyValue): Vector4 {
        if (other !is Vector4) {
            throw  IllegalArgumentException("operator value is not Vector4")
        }
        return Vector4(x - other.x , y - other.y, z - other.z, w - other.w)
    }

    override fun scale(scale: Float): PropertyValue {
        return Vector4(x * scale, y * scale, z * scale, w * scale)
    }


}
