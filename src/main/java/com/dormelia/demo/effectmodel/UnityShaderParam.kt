/*
 * One shader parameter: its key, an integer type, an optional raw value and required UI settings.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityShaderParam(
    val pkgEffectGuid: String,
    val pkgParamKey: String,
    val pkgParamType: Int,
    val pkgParamValue: String?,
    val ui: UnityShaderParamUI
)
