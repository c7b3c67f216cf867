/*
 * One list entry that pairs uiName with shaderValue; both are required non-null strings.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityShaderParamUIItems(
    val uiName: String,
    val shaderValue: String
)
