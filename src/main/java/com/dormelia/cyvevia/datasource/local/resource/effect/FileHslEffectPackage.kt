/*
 * HSL effect package record: packageGuid and key are non-null, while name and the string range,
 * step, default and shader values may be null.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileHslEffectPackage(
    val packageGuid: String,
    val key: String,
    val name: String?,
    val uiMaxValue: String?,
    val uiMinValue: String?,
    val uiValueStep: String?,
    val uiDefaultValue: String?,
    val shaderMax: String?,
    val shaderMin: String?,
)
