/*
 * Plain row of a media item's basic facts: type, frame size, frame count and rate, duration and
 * audio sampling.
 */
package app.data.entity

data class MediaBriefEntity(
    val uri: String,
    val type: Int,
    val width: Int,
    val height: Int,
    val frameCount: Int,
    val frameRate: Float,
    val duration: Float,
    val sampleRate: Int,
    val sampleFormat: String,
)
