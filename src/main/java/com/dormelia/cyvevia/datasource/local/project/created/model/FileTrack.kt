/*
 * Holds one track entry from JSON: id, enabled flag, integer type and optional layers.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileTrack(
    val guid: String,
    val enable: Boolean,
    val type: Int,
    val layers: List<FileLayerBrief>? = null
)
