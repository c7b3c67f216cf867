/*
 * Describes a media item as one of three serializable data variants (video, photo or audio), each
 * with an id, a path string and its own measurements.
 */
package us.cyvevia.video.model

import java.io.Serializable

sealed class MediaBrief : Serializable {
    abstract val id: String
    abstract val path: String

    /**
     * Computed on every access; the when needs no else because the class is sealed, so adding a
     * variant forces a new branch here.
     */
    val type: Type
        get() = when (this) {
            is VideoBrief -> Type.VIDEO
            is PhotoBrief -> Type.PHOTO
            is AudioBrief -> Type.AUDIO
        }

    enum class Type {
        VIDEO, PHOTO, AUDIO
    }

    /**
     * audioId is nullable, so a video may have no linked audio.
     */
    data class VideoBrief(
            override val id: String,
            override val path: String,
            val audioId: String?,
            val frameCount: Int,
            val frameRate: Float,
            val width: Int,
            val height: Int,
            val duration: Float) : MediaBrief()

    data class PhotoBrief(
            override val id: String,
            override val path: String,
            val width: Int,
            val height: Int) : MediaBrief()

    data class AudioBrief(
            override val id: String,
            override val path: String,
            val duration: Float,
            val sampleRate: Int,
            val sampleFormat: String) : MediaBrief()
}
