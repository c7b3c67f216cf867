/*
 * Sorts MIME types by their top-level prefix; the short names call the longer checks.
 */
package app.imageprocessing

/** Media kinds told apart by MIME type ("image/png", "audio/mp4a-latm", "video/avc", ...). */
object MediaBriefFactory {

    /**
     * A null type gives false, and the prefix match is case-sensitive.
     */
    fun isPhotoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

    fun isAudioMimeType(mimeType: String?): Boolean = mimeType?.startsWith("audio/") == true

    fun isVideoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

    fun isAudioMime(mimeType: String?): Boolean = isAudioMimeType(mimeType)

    fun isImage(mimeType: String?): Boolean = isPhotoMimeType(mimeType)

    fun isVideo(mimeType: String?): Boolean = isVideoMimeType(mimeType)

    fun isAudio(mimeType: String?): Boolean = isAudioMimeType(mimeType)
}
