/*
 * UI description of a shader parameter. The flag, the type and the index are required. The name,
 * locale map, UI and shader bounds, step, default, item list and mark line are optional, and the
 * bounds, step and default are kept as strings.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityShaderParamUI(
    val uiEnable: Boolean,
    val uiType: Int,
    val uiParamType: Int?,
    val uiName: String?,
    val uiLocale: Map<String, String>?,
    val uiMax: String?,
    val uiMin: String?,
    val uiStep: String?,
    val uiDefault: String?,
    val shaderMax: String?,
    val shaderMin: String?,
    val uiIndex: Int,
    val uiItems: List<UnityShaderParamUIItems>?,
    val uiMarkLine: String?
)
