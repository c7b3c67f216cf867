/*
 * Holds colors keyed by integer time and writes them out as a JSON array string in which each
 * entry embeds the color's own serialized text.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticleColorKey(
    val keys: Map<Int, Color>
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
        // Backslashes are escaped before quotes, because escaping quotes first would leave their
        // added backslashes to be doubled. For example, a key 0 whose color serializes to c
        // becomes {"color":"c", "time":0}. Entries follow the map's iteration order.
        val keyList : List<String> = keys.map {
            val colorStr = it.value.serialize().replace("\\", "\\\\").replace("\"", "\\\"")
            "{\"color\":\"${colorStr}\", \"time\":${it.key}}"
        }
        var result = ""
        keyList.forEach {
            // Every entry carries a trailing comma, e.g. two keys give {...},{...}, and the last one
            // is dropped below.
            result += it + ","
        }
        result = result.removeSuffix(",")
        // An empty map leaves the result empty, so the output is [].
        return "[$result]"
    }
}
