/*
 * Data holder for a material entry; every parameter has a default, so any JSON key may be absent.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMatMaterialBean(
    val assetId: String = "",
    val type: Int = 0,
    val duration: Float = 0f,
    val cutFrom: Float = 0f,
    val cutTo: Float = 0f,
    val fps: Float? = null,
)
