/*
 * Six fields are non-null (packageKey, v, outputSize, platform, i18ns, shaderParams), and the
 * other six, including remark, mappings and uiParametersMappings, are nullable.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class UnityEffectMeta(val packageKey: String, val frameRatio: Int?, val time: Double?,
    val v: String, val outputSize: UnityOutputSize,
    val platform: UnityPlatform, val materials: List<UnityMaterial>?, val i18ns: List<String>,
    val shaderParams: List<UnityShaderParam>,val remark:String?
     ,val mappings : List<Any>?,
    val uiParametersMappings : List<UiParametersMapping>?
    )
