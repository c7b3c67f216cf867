/*
 * Holds a layer's summary fields: identity, type, name, frame range and enabled flag.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileLayerBrief(
    val guid: String,
    val type: Int,
    val name: String?,
    val startFrame: Int,
    val totalFrame: Int,
    val enable: Boolean = false,
)
