/*
 * Holds one audio entry of a project file as read by Moshi; every one of its ten values is
 * required and non-null.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileAudio(
    val id: String,
    val audioId: String,
    val duration: Float,
    val frameCount: Int,
    val sampleRate: Int,
    val sampleFormat: String,
    val offset: Int,
    val volume: Int,
    val fadeInTime: Float,
    val fadeOutTime: Float
)
