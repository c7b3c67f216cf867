/*
 * Holds a 2D float pair as a PropertyValue and combines values per axis. add and subtract require
 * another Vector2 and throw IllegalArgumentException otherwise. scale multiplies both axes by one
 * factor, and serialize writes the pair as a small JSON object with x and y.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector2(@JvmField val x: Float, @JvmField val y: Float): PropertyValue {

    override fun serialize(): String = "{\"x\":${x}, \"y\":${y}}"

    override fun subtract(value2: PropertyValue): Vector2 {
        if (value2 !is Vector2) throw IllegalArgumentException("operator value is not Vector2")
        return Vector2(x - value2.x, y - value2.y)
    }

    override fun add(value2: PropertyValue): Vector2 {
        if (value2 !is Vector2) throw IllegalArgumentException("operator value is not Vector2")
        return Vector2(x + value2.x, y + value2.y)
    }

    override fun scale(factor: Float): Vector2 = Vector2(x * factor, y * factor)

    /**
     * Maps this value's position between the two keys onto targetRange, one axis at a time. An
     * axis whose key span is zero gets a ratio of 0 and lands on the target start. For example,
     * this (5,3) with keys (0,3) to (10,3) and target (100,0) to (200,8) gives ratios 0.5 and 0,
     * so the result is (150,0).
     */
    override fun setRange(
        bothKeyValue: Pair<PropertyValue, PropertyValue>,
        targetRange: Pair<PropertyValue, PropertyValue>,
    ): PropertyValue {
        val v0 = bothKeyValue.first
        // subtract yields this minus v0 per axis, so v is the offset from the first key and dv is the
        // key span.
        val v = this.subtract(v0)
        val v1 = bothKeyValue.second
        val dv = v1.subtract(v0)
        if(dv !is Vector2) throw IllegalArgumentException("operator value is not Vector4")

        val sx = if(dv.x == 0f) 0f else v.x / dv.x
        val sy = if(dv.y == 0f) 0f else v.y / dv.y

        val targetV0 = targetRange.first
        val targetV1 = targetRange.second
        val targetDV = targetV1.subtract(targetV0)
        if(targetDV !is Vector2) throw IllegalArgumentException("operator value is not Vector4")

        // map the relative position onto the target range
        val targetV = Vector2(sx * targetDV.x, sy * targetDV.y)
        return targetV.add(targetV0)
    }

}
