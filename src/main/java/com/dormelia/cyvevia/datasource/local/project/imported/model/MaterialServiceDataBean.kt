/*
 * A material entry with identifying strings, a VIP flag, a validity period and three optional file
 * descriptions; type defaults to 0 and the texture offsets may be null.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialServiceDataBean(
    val id: String,
    val categoryId: String,
    val isVip: Boolean,
    val name: String,
    val period: MaterialResponsePeriodBean,
    val summary: String,
    val trackId: String,
    val materialName: String,
    val type: Int = 0,
    val materialUrl: MaterialResponseFileBean?,
    val coverUrl: MaterialResponseFileBean?,
    val unityTexture: MaterialResponseFileBean?,
    val unityTextureDescX: Int?,
    val unityTextureDescY: Int?,
)
