/*
 * Pairs a string value with its PropertyValueType, and Moshi generates its adapter. equals stays
 * the data-class one over both fields, which the custom hashCode also covers.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudParticleColorLifeBean(
    val valueType: PropertyValueType,
    val value: String,
) {
    // hashCode and toString list value before valueType
    override fun hashCode(): Int = value.hashCode() * 31 + valueType.hashCode()

    override fun toString(): String = "CloudParticleColorLifeBean(value=$value, valueType=$valueType)"
}
