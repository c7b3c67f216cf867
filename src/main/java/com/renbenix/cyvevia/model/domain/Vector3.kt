/*
 * Three-float value that takes part in PropertyValue arithmetic: componentwise add, subtract,
 * multiply and divide, uniform scaling, linear range remapping and a hand-built JSON string. Each
 * operation returns a new instance and throws IllegalArgumentException when the operand is not a
 * Vector3.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass
import kotlin.Pair

@JsonClass(generateAdapter = true)
data class Vector3 constructor(val x: Float, val y: Float, val z: Float) : PropertyValue {

    override fun setRange(
        valueRange: Pair<PropertyValue, PropertyValue>,
        setRange: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {
        // Remaps each component linearly as (this - from.first) / (from.second - from.first) *
        // (to.second - to.first) + to.first, so x = 5 with range 0..10 onto 0..100 gives 0.5 * 100
        // + 0 = 50.
        return subtract(valueRange.first)
            .divide(valueRange.second.subtract(valueRange.first))
            .multiply(setRange.second.subtract(setRange.first))
            .add(setRange.first)
    }

    override fun scale(scale: Float): PropertyValue {
        return Vector3(x * scale, y * scale, z * scale)
    }

    override fun serialize(): String {
        return "{\"x\":${x}, \"y\":${y}, \"z\":${z}}"
    }

    fun divide(other: PropertyValue): Vector3 {
        if (other !is Vector3) {
            throw  IllegalArgumentException("operator value is not Vector4")
        }
        // A zero divisor gives 0 instead of Infinity or NaN, so in setRange a component whose
        // source range is empty lands on the target range start.
        val xScale = if (other.x == 0f) 0f else x / other.x
        val yScale = if (other.y == 0f) 0f else y / other.y
        val zScale = if (other.z == 0f) 0f else z / other.z
        return Vector3(xScale, yScale, zScale)
    }
    fun multiply(other: PropertyValue): Vector3 {
        if (other !is Vector3) {
            throw  IllegalArgumentException("operator value is not Vector4")
        }
        return Vector3(x * other.x, y * other.y, z * other.z)
    }

    override fun add(other: PropertyValue): Vector3 {
        if (other !is Vector3) {
            throw  IllegalArgumentException("operator value is not Vector3")
        }
        return Vector3(x + other.x , y + other.y, z + other.z)
    }

    override fun subtract(other: PropertyValue): Vector3 {
        if (other !is Vector3) {
            throw  IllegalArgumentException("operator value is not Vector3")
        }
        return Vector3(x - other.x , y - other.y, z - other.z)
    }

    companion object {
        @JvmStatic
        fun copyWithMask(origin: Vector3, mask: Int): Vector3 {
            return Vector3(
                if (mask and 0x1 != 0) origin.x else 1f,
                if (mask and 0x2 != 0) origin.y else 1f,
                origin.z
            )
        }
    }
}
