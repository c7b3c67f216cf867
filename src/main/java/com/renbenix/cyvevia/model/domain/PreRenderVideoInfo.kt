/*
 * Plain data for a pre-rendered video's duration, frame rate, frame size and ID.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreRenderVideoInfo(
    val duration: Float,
    val frameRate: Float,
    val frameSize: VideoFrameSize,
    val videoID: String
)
