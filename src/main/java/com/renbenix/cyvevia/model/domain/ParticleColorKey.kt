package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass
import kotlin.text.q_2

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

    override fun setRange(min: Pair<Float, Float>, max: Pair<Float, Float>): PropertyValue {
        throw UnsupportedOperationException("Convert is not supported for particle property")
    }

    override fun serialize(): String {
        // Each map entry becomes one object in the map's iteration order. Backslashes are escaped
        // before quotes so the added escapes are not doubled: a"b becomes a\"b.
        val keyList : List<String> = keys.map {
            val colorStr = it.value.serialize().replace("\\", "\\\\").replace("\"", "\\\"")
            "{\"color\":\"${colorStr}\", \"time\":${it.key}}"
        }
        var result = ""
        keyList.forEach {
            // Every entry carries a trailing comma before the joined text goes to q_2.H, e.g. two
            // keys give {...},{...},
            result += it + ","
        }
        result = q_2.H(result)
        return "[$result]"
    }
}
