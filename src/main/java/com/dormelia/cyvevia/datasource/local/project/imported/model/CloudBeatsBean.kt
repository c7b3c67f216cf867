/*
 * Beat settings for audio content, read and written through Moshi's generated adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudBeatsBean(
    val domain: Int,
    val frequency: Int,
    @Json(name = "indexs") val indexes: List<Int>,
    val isOpen: Boolean,
    val priority: Int,
    @Json(name = "relativeTrackIndexs") val relativeTrackIndexes: List<Int>,
    val type: Int,
    val volume: Int
)
