/*
 * Holds one video entry's stored properties: timing, frame data, media ids, audio fades and
 * optional remap data.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Six properties have defaults (volume 100, both fades 0, isInterpolated false, isExplained true,
 * remoteResourceId null) that apply when their JSON key is absent; isInterpolated is stored under
 * the key isFraminged.
 */
@JsonClass(generateAdapter = true)
data class FileVideoInfo(
    val duration: Float,
    val frameRate: Float,
    val frameSize: FileVideoFrameSize,
    val videoID: String,
    val audioID: String?,
    val mediaId: String,
    val offset: Int,
    val volume: Int = 100,
    val fadeInTime: Float = 0.0f,
    val fadeOutTime: Float = 0.0f,
    @Json(name = "isFraminged") val isInterpolated: Boolean = false,
    val isExplained: Boolean = true,
    val remapInfo: FileProperty?,
    val reversedMediaId: String?,
    val originResourceId: String?,
    val remoteResourceId:String? = null
)
