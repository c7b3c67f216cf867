/*
 * Holds a particle property as optional min/max value and curve strings, plus a curve multiplier
 * and an integer mode. serialize writes these as a JSON object string in which every quote is
 * preceded by a backslash. Equality and hashing cover all eight fields, in the same order.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ParticleMinMaxValue(
    val valueMax: String? = null,
    val valueMin: String? = null,
    val curveMax: String? = null,
    val curveMin: String? = null,
    val value: String? = null,
    val curve: String? = null,
    val curveMultiplier: Float = 1F,
    val mode: Int = 0
) : ParticlePropertyValue {

    override fun add(value: PropertyValue): PropertyValue {
        TODO("Not yet implemented")
    }

    override fun subtract(value: PropertyValue): PropertyValue {
        TODO("Not yet implemented")
    }

    override fun scale(factor: Float): PropertyValue {
        throw UnsupportedOperationException("Times is not supported for particle property")
    }

    override fun setRange(min: Pair<PropertyValue, PropertyValue>, max: Pair<PropertyValue, PropertyValue>): PropertyValue {
        throw UnsupportedOperationException("Convert is not supported for particle property")
    }

    override fun serialize(): String {
        // Null becomes a bare null token. Any other string has its backslashes and quotes escaped
        // and is wrapped in backslash-quote pairs, so the value 1 becomes \"1\".
        fun String?.quote(): String {
            return when (this) {
                null -> "null"
                else -> "\\\"${replace("\\", "\\\\").replace("\"", "\\\"")}\\\""
            }
        }

        val valueMax = valueMax.quote()
        val valueMin = valueMin.quote()
        val curveMax = curveMax.quote()
        val curveMin = curveMin.quote()
        val value = value.quote()
        val curve = curve.quote()
        // The object's own quotes are backslash-escaped as well, for example
        // {\"valueMax\":\"1\",...}. curveMultiplier and mode are written unquoted, such as 1.0 and
        // 0.
        return "{\\\"valueMax\\\":$valueMax,\\\"valueMin\\\":$valueMin,\\\"curveMax\\\":$curveMax,\\\"curveMin\\\":$curveMin,\\\"value\\\":$value,\\\"curve\\\":$curve,\\\"curveMultiplier\\\":$curveMultiplier,\\\"mode\\\":$mode}"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ParticleMinMaxValue) {
            false
        } else if (valueMax != other.valueMax) {
            false
        } else if (valueMin != other.valueMin) {
            false
        } else if (curveMax != other.curveMax) {
            false
        } else if (curveMin != other.curveMin) {
            false
        } else if (value != other.value) {
            false
        } else if (curve != other.curve) {
            false
        } else if (curveMultiplier.compareTo(other.curveMultiplier) != 0) {
            false
        } else mode == other.mode
    }

    override fun hashCode(): Int {
        // Null strings add 0. The 31-based fold runs over the same fields as equals, so equal
        // objects hash alike.
        var result = valueMax?.hashCode() ?: 0
        result = 31 * result + (valueMin?.hashCode() ?: 0)
        result = 31 * result + (curveMax?.hashCode() ?: 0)
        result = 31 * result + (curveMin?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (curve?.hashCode() ?: 0)
        result = 31 * result + curveMultiplier.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParticleMinMaxValue(valueMax=$valueMax, valueMin=$valueMin, curveMax=$curveMax, curveMin=$curveMin, value=$value, curve=$curve, curveMultiplier=$curveMultiplier, mode=$mode)"
    }
}
