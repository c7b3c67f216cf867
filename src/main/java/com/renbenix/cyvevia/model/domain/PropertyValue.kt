/*
 * Describes what a property value can do: scale, take min and max ranges, add or subtract another
 * value, and serialize to a string.
 */
package com.renbenix.cyvevia.model.domain

interface PropertyValue {
    // scale
    fun scale(value: Float): PropertyValue

    // set range
    fun setRange(minRange: Pair<PropertyValue, PropertyValue>, maxRange: Pair<PropertyValue, PropertyValue>): PropertyValue

    fun add(other: PropertyValue): PropertyValue

    fun subtract(other: PropertyValue): PropertyValue

    // serialize
    fun serialize(): String
}
