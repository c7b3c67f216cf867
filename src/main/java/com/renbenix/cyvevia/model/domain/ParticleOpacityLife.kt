/*
 * Holds opacity-over-lifetime points and writes them out as a JSON array with escaped quotes. The
 * range and scale operations from PropertyValue throw UnsupportedOperationException.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticleOpacityLife(
    val points: List<ParticleLifePoint>,
    val type: String
) : ParticlePropertyValue {
    override fun setRange(
        minRange: Pair<PropertyValue, PropertyValue>,
        maxRange: Pair<PropertyValue, PropertyValue>
    ): PropertyValue {
        throw UnsupportedOperationException("Convert is not supported for particle property")
    }

    override fun scale(multiplier: Float): PropertyValue {
        throw UnsupportedOperationException("Times is not supported for particle property")
    }

    override fun add(x: PropertyValue): PropertyValue {
        TODO()
    }

    override fun subtract(x: PropertyValue): PropertyValue {
        TODO()
    }

    override fun serialize(): String {
        // Each point becomes {\"time\":<time>, \"alpha\":<value>}. The fold puts a comma after
        // every entry and dropLast removes the last one, so an empty list produces "[]".
        return "[${
            points.map {
                "{\\\"time\\\":${it.time}, \\\"alpha\\\":${it.value}}"
            }.fold("") { acc, s -> "$acc$s," }.dropLast(1)
        }]"
    }
}
