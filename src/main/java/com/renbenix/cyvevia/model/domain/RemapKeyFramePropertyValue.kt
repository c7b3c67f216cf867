package com.renbenix.cyvevia.model.domain

import com.renbenix.cyvevia.model.domain.speedcontrol.RemapKeyFrameType
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

/**
 * Value keyed by i, with type t and flag f; range mapping changes only i, while t and f are kept
 * from this.
 */
@JsonClass(generateAdapter = true)
data class RemapKeyFramePropertyValue(
    val i: Int,
    val t: RemapKeyFrameType, // type
    val f: Boolean,
): PropertyValue {
    /** The source frame this key maps to (i). */
    val index: Int get() = i

    /** The same key mapped to another source frame. */
    fun copy(index: Int): RemapKeyFramePropertyValue = copy(i = index, t = t, f = f)

    /**
     * Hand-built JSON; t is written through its string template form, in quotes.
     */
    override fun serialize(): String =
        "{\"i\":${i}, \"t\":\"${t}\", \"f\":${f}}"

    override fun add(value2: PropertyValue): RemapKeyFramePropertyValue {
        if (value2 !is RemapKeyFramePropertyValue) throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        return RemapKeyFramePropertyValue(i = i + value2.i, t = t, f = f)
    }

    override fun subtract(value2: PropertyValue): RemapKeyFramePropertyValue {
        if (value2 !is RemapKeyFramePropertyValue) throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        return RemapKeyFramePropertyValue(i = i - value2.i, t = t, f = f)
    }

    override fun scale(factor: Float): RemapKeyFramePropertyValue =
        RemapKeyFramePropertyValue(i = (i * factor).roundToInt(), t = t, f = f)

    override fun setRange(
        bothKeyValue: Pair<PropertyValue, PropertyValue>,
        targetRange: Pair<PropertyValue,PropertyValue>,
    ): PropertyValue {
        // subtract yields this.i minus v0.i, so v is the offset from the first key and dv is the
        // key span.
        val v0 = bothKeyValue.first
        val v = this.subtract(v0)
        val v1 = bothKeyValue.second
        val dv = v1.subtract(v0)
        if(dv !is RemapKeyFramePropertyValue) throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")
        // Example: keys 0 and 10, this 10 gives rate 1. A zero span divides by zero, and
        // roundToInt throws on the NaN from 0/0.
        val rate = v.i.toFloat() / dv.i

        val targetV0 = targetRange.first
        val targetV1 = targetRange.second
        val targetDV = targetV1.subtract(targetV0)
        if(targetDV !is RemapKeyFramePropertyValue) throw IllegalArgumentException("operator value is not RemapKeyFramePropertyValue")

        // map the relative position onto the target range
        val targetV = v.copy(i = (rate * targetDV.i).roundToInt())
        // Continuing the example with target 100 to 300: 1 * 200 plus 100 gives 300.
        return targetV.add(targetV0)
    }

    /** The key's type and flag under the names the JSON adapters read. */
    val type: RemapKeyFrameType get() = t
    val flag: Boolean get() = f
}
