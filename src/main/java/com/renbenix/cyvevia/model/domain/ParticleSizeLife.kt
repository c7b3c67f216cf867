/*
 * Holds size-over-lifetime points, each with a value and in and out control points, and writes
 * them as an escaped JSON array. Range and scale operations throw UnsupportedOperationException.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticleSizeLife(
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
        TODO("Not yet implemented")
    }

    override fun subtract(x: PropertyValue): PropertyValue {
        TODO("Not yet implemented")
    }

    override fun serialize(): String {
        // Each point produces {\"time\":t, \"value\":[v],
        // \"inControlPoint\":[{\"x\":..,\"y\":..}], \"outControlPoint\":[...]}, with the value and
        // each control point wrapped in a one-element array. The trailing comma from the fold is
        // dropped, so no points gives "[]".
        return "[${
            points.map {
                "{\\\"time\\\":${it.time}, \\\"value\\\":[${it.value}], " +
                        "\\\"inControlPoint\\\":[{\\\"x\\\":${it.inControl.x}, \\\"y\\\":${it.inControl.y}}], " +
                        "\\\"outControlPoint\\\":[{\\\"x\\\":${it.outControl.x}, \\\"y\\\":${it.outControl.y}}]}"
            }.fold("") { acc, s -> "$acc$s," }.dropLast(1)
        }]"
    }
}
