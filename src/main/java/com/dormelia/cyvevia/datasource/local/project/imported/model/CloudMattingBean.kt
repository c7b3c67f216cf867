/*
 * Data holder that Moshi fills from JSON through a generated adapter; every property has a
 * default, so absent keys keep those values instead of failing.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMattingBean(
    val materail: CloudMatMaterialBean = CloudMatMaterialBean(),
    val fps: Float = 30f,
    val timeScale: Float? = null,
    val config: CloudMattingConfigBean = CloudMattingConfigBean(),
    val framesInfo: List<CloudMatFrameBean> = listOf(),
    val version: String = "",
    val maskPath: String? = null,
)
