/*
 * Two required integers, x and y, for a frame size.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileVideoFrameSize(
    val x: Int,
    val y: Int
)
