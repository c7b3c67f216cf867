/*
 * Effect parameter record for Moshi: packageGuid, key, uiType, uiIndex and valueType are required,
 * while name, uiItems and the string range, step, default and marker values may be null.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileEffectPackageParam(
    val packageGuid: String,
    val key: String,
    val name: String?,
    val uiType:Int,
    val uiItems: Map<String,String>?,
    val uiIndex:Int,
    val valueType:Int,
    val uiMaxValue: String?,
    val uiMinValue: String?,
    val uiValueStep: String?,
    val uiDefaultValue: String?,
    val shaderMax: String?,
    val shaderMin: String?,
    val uiMarkLine: String?,
)
