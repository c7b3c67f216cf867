/*
 * Audio clip settings; volume, fadeIn and fadeOut may be omitted and default to 100, 0 and 0.
 */
package us.renbenix.cyvevia.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioContentEntity(
    val frameCount: Int,
    val duration: Float,
    val sampleRate: Int,
    val sampleFormat: String,
    val volume: Int = 100,
    val fadeIn: Float = 0f,
    val fadeOut: Float = 0f,
)
