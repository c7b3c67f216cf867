package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Music track entry read from imported project JSON by a generated Moshi adapter; no property
 * declares a default, so non-nullable keys need values.
 */
@JsonClass(generateAdapter = true)
data class CloudMusicBean(
    val assetIdentifier: String?,
    val author: String,
    val duration: Float,
    val fadeInDuration: Float,
    val fadeOutDuration: Float,
    val importType: Map<String, Map<String, Any>>?,
    val isVip: Boolean,
    val key: String,
    @Json(name = "maxDuraion")
    val maxDuration: Float,
    val name: String,
    val originPlayDuration: Float,
    val playDuration: Float,
    val shortPath: String,
    val startTime: Float,
    val volume: Float,
)
