/*
 * Turns an ffprobe report into the program's MediaInfo. toMediaInfo settles the file's kind once,
 * then passes the chosen video or audio stream to the private builders, which fill each missing
 * field with 0 or an empty string. rate turns ffprobe's fraction strings into frames per second
 * for the video builder, which also works out a frame count when ffprobe gives none.
 */
package app.mapping

import app.media.info.AudioMedia
import app.media.info.ImageMedia
import app.media.info.MediaInfo
import app.media.info.VideoMedia
import us.cyvevia.video.preparation.model.MediaInformation
import us.cyvevia.video.preparation.model.MediaStream

/**
 * ffprobe's report of [path] as the program's media information. Without [mimeType] the kind is
 * read from the streams the way the preparer reads them: a moving video stream makes a video, a
 * still one (image2 or *_pipe format) a photo, else an audio stream makes audio.
 */
fun MediaInformation.toMediaInfo(path: String, mimeType: String? = null): MediaInfo {
    val streams = streams.orEmpty()
    val formatName = format?.formatName
    // A still format makes a video stream count as a photo, as in an image2 report of a single
    // picture.
    val still = formatName == "image2" || formatName?.endsWith("_pipe") == true
    val videoStream = streams.firstOrNull { it.isDefaultVideo() } ?: streams.firstOrNull { it.codecType == "video" }
    val audioStream = streams.firstOrNull { it.codecType == "audio" }
    val mime = mimeType ?: when {
        videoStream != null && !still -> "video/*"
        videoStream != null -> "image/*"
        audioStream != null -> "audio/*"
        else -> "unknown"
    }
    val duration = format?.duration?.toFloatOrNull() ?: 0f
    // The mime prefix picks at most one of the video and image records, and an image also drops
    // its audio record, so a given mimeType such as "image/png" discards any audio stream.
    return MediaInfo(
        path,
        audioStream?.takeIf { !mime.startsWith("image/") }?.toAudioMedia(),
        videoStream?.takeIf { mime.startsWith("video/") }?.toVideoMedia(duration),
        videoStream?.takeIf { mime.startsWith("image/") }?.toImageMedia(),
        duration,
        format?.size?.toLongOrNull() ?: 0L,
        format?.bitRate?.toLongOrNull() ?: 0L,
        formatName,
        format?.nbStreams ?: streams.size,
        mime,
    )
}

/** "30000/1001" gives 29.97; a missing or zero rate gives 0. */
private fun rate(text: String?): Float {
    // A text without "/" such as "25" is read over 1, and "0/0" gives 0 rather than NaN.
    val parts = text?.split("/") ?: return 0f
    val num = parts[0].toFloatOrNull() ?: return 0f
    val den = parts.getOrNull(1)?.toFloatOrNull() ?: 1f
    return if (den > 0f) num / den else 0f
}

private fun MediaStream.toVideoMedia(formatDuration: Float): VideoMedia {
    // A stream without its own duration takes the container's.
    val seconds = duration?.toFloatOrNull() ?: formatDuration
    val frameRate = rate(rFrameRate)
    // A missing or zero average rate falls back to the stream's frame rate.
    val avgRate = rate(avgFrameRate).takeIf { it > 0f } ?: frameRate
    // Without nb_frames the count is seconds times the average rate, so 10 s at 29.97 gives 299.
    return VideoMedia(
        codecTagString.orEmpty(), codecName.orEmpty(), codecLongName.orEmpty(), codecType.orEmpty(),
        width ?: 0, height ?: 0, startPts ?: 0, startTime?.toFloatOrNull() ?: 0f, durationTs ?: 0f,
        seconds, bitRate?.toLongOrNull() ?: 0L, displayAspectRatio.orEmpty(), pixFmt.orEmpty(),
        profile.orEmpty(), level ?: 0, frameRate, avgRate, hasBFrames ?: 0,
        nbFrames?.toIntOrNull() ?: (seconds * avgRate).toInt(), refs ?: 0,
    )
}

private fun MediaStream.toAudioMedia() = AudioMedia(
    codecTagString.orEmpty(), codecName.orEmpty(), codecLongName.orEmpty(), codecType.orEmpty(),
    startPts ?: 0, startTime?.toFloatOrNull() ?: 0f, durationTs ?: 0f, duration?.toFloatOrNull() ?: 0f,
    sampleRate?.toIntOrNull() ?: 0, channels ?: 0, sampleFmt.orEmpty(), channelLayout.orEmpty(),
    tags?.title, tags?.artist, tags?.album, tags?.albumArtist, tags?.composer, tags?.genre,
)

private fun MediaStream.toImageMedia() = ImageMedia(
    codecTagString.orEmpty(), codecName.orEmpty(), codecLongName.orEmpty(), codecType.orEmpty(),
    width ?: 0, height ?: 0, displayAspectRatio.orEmpty(),
)
