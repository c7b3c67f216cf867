/*
 * Integer x and y pair, serialized by a generated Moshi adapter.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoFrameSize(
    val x: Int,
    val y: Int
)
