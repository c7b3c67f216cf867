/*
 * Holds one effect parameter; every property is nullable, and a parameter may nest another through
 * pkgRelatedParameter.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

/**
 * Each property name is also its JSON key in the adapter, e.g. pkgParamValue_Double.
 */
@JsonClass(generateAdapter = true)
data class UnityPkgParameter(
    val pkgEffectGuid: String?,
    val pkgParamKey: String?,
    val pkgParamType: Int?,
    val pkgParamValue: String?,
    val pkgParamKeyframeEnable: Boolean?,
    val pkgParamScaleType: Int?,
    val pkgParamKeyframes: List<Any?>?,
    val pkgRelatedParameter: UnityPkgParameter?,
    val pkgResourceKey: String?,
    val pkgParamValue_Double: Double?,
    val pkgParamValue_Int: Int?,
    val pkgParamValue_Vector4: Any?,
    val pkgParamKey_ShaderPropertyID: Int?,
    val ForceExpandFramekey: Boolean?,
)
