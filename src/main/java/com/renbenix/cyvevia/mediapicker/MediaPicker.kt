/*
 * Maps numeric picker request codes to MIME type filters.
 */
package com.renbenix.cyvevia.mediapicker

class MediaPicker {
    /**
     * Codes are not contiguous, so of searches entries by value rather than by ordinal.
     */
    enum class PresetType(val value: Int) {
        ImageAndAudio(0),
        Image(1),
        Video(2),
        Audio(7),
        Font(6),
        Text(8),
        Lut(9);

        fun toMIMEType(): String =
            when (this) {
                ImageAndAudio -> "*/*"
                Image -> "image/*"
                Video -> "video/*"
                Audio -> "audio/*"
                Font -> "font/*"
                Text -> "text/*"
                Lut -> "*/*"
            }

        companion object {
            /** The preset of a picker request type (1 image, 2 video, 6 font, ...); others give ImageAndAudio. */
            fun of(type: Int): PresetType = entries.firstOrNull { it.value == type } ?: ImageAndAudio
        }

        fun toRegularArray(): Array<out String> {
            return when (this) {
                ImageAndAudio -> arrayOf(Image.toMIMEType(), Video.toMIMEType())
                else -> arrayOf(this.toMIMEType())
            }
        }
    }
}
