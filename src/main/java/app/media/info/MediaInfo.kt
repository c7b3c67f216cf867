/*
 * Holds probed properties of one media file, with optional audio, video and image stream records.
 * detectType maps the MIME type to a MediaEntity type through MediaBriefFactory. toString renders
 * a report with one line per field, adding a section for each stream that is not null.
 */
package app.media.info

import app.imageprocessing.MediaBriefFactory
import us.cyvevia.video.preparation.model.MediaEntity

data class MediaInfo(
        val path: String,
        val audio: AudioMedia?,
        val video: VideoMedia?,
        val image: ImageMedia?,
        val duration: Float,
        val size: Long,
        val bitRate: Long,
        val formatName: String?,
        val streamNum: Int,
        val mimeType: String,
) {
    /**
     * Photo is checked first, then audio, then video, so the first category that matches wins; a
     * MIME type that matches none returns null.
     */
    fun detectType(): MediaEntity.Type? {
        return when {
            MediaBriefFactory.isPhotoMimeType(mimeType) -> {
                MediaEntity.Type.Photo
            }

            MediaBriefFactory.isAudioMimeType(mimeType) -> {
                MediaEntity.Type.Audio
            }

            MediaBriefFactory.isVideoMimeType(mimeType) -> {
                MediaEntity.Type.Video
            }

            else -> {
                null
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("path:").append(path).append("\n")
        sb.append("duration:").append(duration).append("s").append("\n")
        // Integer division by 1000, so a size of 2,500,999 bytes prints as 2500KB and anything
        // under 1000 bytes prints as 0KB.
        sb.append("size:").append(size / 1000).append("KB").append("\n")
        sb.append("bitRate:").append(bitRate).append("bit/s").append("\n")
        sb.append("formatName:").append(formatName).append("\n")
        sb.append("streamNum:").append(streamNum).append("\n")
        video?.let {
            // A tag equal to "[0][0][0][0]" becomes null, which skips the videoCodec line below;
            // any other tag is printed as is.
            val videoCodec = it.codecTagString.takeIf { value -> value != "[0][0][0][0]" }
            sb.append("***************************Video************************").append("\n")
            sb.append("frame size:").append("${it.width} x ${it.height}").append("\n")
            // An empty ratio string prints no line.
            if (it.displayAspectRatio.isNotEmpty()) {
                sb.append("aspect ratio:").append(it.displayAspectRatio).append("\n")
            }
            sb.append("pixel format:").append(it.pixelFormat).append("\n")
            sb.append("frameRate:").append(it.frameRate).append("\n")
            videoCodec?.let { value ->
                sb.append("videoCodec:").append(value).append("\n")
            }
            sb.append("codecName:").append(it.codecName).append("\n")
            sb.append("codecLongName:").append(it.codecLongName).append("\n")
            sb.append("codecType:").append(it.codecType).append("\n")
            sb.append("duration:").append(it.duration).append("s").append("\n")
            sb.append("bitRate:").append(it.bitRate).append("bit/s").append("\n")
            sb.append("profile:").append(it.profile).append("\n")
            sb.append("frameCount:").append(it.frameCount).append("\n")
            sb.append("bFrameCount:").append(it.bFrameCount).append("\n")
        }
        audio?.let {
            // Same placeholder check as the video section, here controlling whether the audioCodec
            // line appears.
            val audioCodec = it.codecTagString.takeIf { value -> value != "[0][0][0][0]" }
            sb.append("***************************Audio************************").append("\n")
            // The tags are read into locals for the null-or-empty checks at the end of this
            // section, which skip the line for each missing tag.
            val artist = it.artist
            val album = it.album
            val composer = it.composer
            val genre = it.genre
            val title = it.title
            audioCodec?.let { value ->
                sb.append("audioCodec:").append(value).append("\n")
            }
            sb.append("sampleRate:").append(it.sampleRate).append("\n")
            sb.append("channels:").append(it.channels).append("\n")
            sb.append("channelLayout:").append(it.channelLayout).append("\n")
            sb.append("codecName:").append(it.codecName).append("\n")
            sb.append("codecLongName:").append(it.codecLongName).append("\n")
            sb.append("codecType:").append(it.codecType).append("\n")
            sb.append("duration:").append(it.duration).append("s").append("\n")
            sb.append("sampleFmt:").append(it.sampleFmt).append("\n")
            if (!title.isNullOrEmpty()) {
                sb.append("title:").append(title).append("\n")
            }
            if (!artist.isNullOrEmpty()) {
                sb.append("artist:").append(artist).append("\n")
            }
            if (!album.isNullOrEmpty()) {
                sb.append("album:").append(album).append("\n")
            }
            if (!composer.isNullOrEmpty()) {
                sb.append("composer:").append(composer).append("\n")
            }
            if (!genre.isNullOrEmpty()) {
                sb.append("genre:").append(genre).append("\n")
            }
        }
        // The image section prints frame size and codec fields only; displayAspectRatio is not
        // shown.
        image?.let {
            sb.append("***************************Image************************").append("\n")
            sb.append("frame size:").append("${it.width} x ${it.height}").append("\n")
            sb.append("codecName:").append(it.codecName).append("\n")
            sb.append("codecLongName:").append(it.codecLongName).append("\n")
            sb.append("codecType:").append(it.codecType).append("\n")
        }
        // Sections come in video, audio, image order, and every line ends in a newline, so the
        // result always ends with one.
        return sb.toString()
    }
}
