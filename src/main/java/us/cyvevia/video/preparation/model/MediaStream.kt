/*
 * Holds one media stream's description as decoded from JSON by Moshi, with each property bound to
 * its snake_case key through @Json. Every property except index is nullable, so absent keys become
 * null. Many numeric-looking values, such as duration, bit rates, frame rates and sample rate,
 * stay strings and must be parsed by callers. The only logic, isDefaultVideo, combines codecType
 * with the nested disposition.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter for this class rather than reflection; that adapter rejects JSON
 * that lacks the non-null index.
 */
@JsonClass(generateAdapter = true)
data class MediaStream(
        @Json(name = "index")
        val index: Int,
        @Json(name = "profile")
        val profile: String?,
        @Json(name = "codec_name")
        val codecName: String?,
        @Json(name = "codec_long_name")
        val codecLongName: String?,
        @Json(name = "codec_type")
        val codecType: String?,
        @Json(name = "codec_time_base")
        val codecTimeBase: String?,
        @Json(name = "codec_tag_string")
        val codecTagString: String?,
        @Json(name = "r_frame_rate")
        val rFrameRate: String?,
        @Json(name = "avg_frame_rate")
        val avgFrameRate: String?,
        @Json(name = "time_base")
        val timeBase: String?,
        @Json(name = "start_pts")
        val startPts: Int?,
        @Json(name = "start_time")
        val startTime: String?,
        @Json(name = "duration_ts")
        val durationTs: Float?,
        @Json(name = "duration")
        val duration: String?,
        @Json(name = "bit_rate")
        val bitRate: String?,
        @Json(name = "max_bit_rate")
        val maxBitRate: String?,
        @Json(name = "min_bit_rate")
        val minBitRate: String?,
        @Json(name = "bits_per_raw_sample")
        val bitsPerRawSample: String?,
        @Json(name = "nb_frames")
        val nbFrames: String?,
        @Json(name = "level")
        val level: Int?,
        @Json(name = "width")
        val width: Int?,
        @Json(name = "height")
        val height: Int?,
        @Json(name = "coded_width")
        val codedWidth: Int?,
        @Json(name = "coded_height")
        val codedHeight: Int?,
        @Json(name = "has_b_frames")
        val hasBFrames: Int?,
        @Json(name = "sample_aspect_ratio")
        val sampleAspectRatio: String?,
        @Json(name = "display_aspect_ratio")
        val displayAspectRatio: String?,
        @Json(name = "color_range")
        val colorRange: String?,
        @Json(name = "color_space")
        val colorSpace: String?,
        @Json(name = "color_transfer")
        val colorTransfer: String?,
        @Json(name = "color_primaries")
        val colorPrimaries: String?,
        @Json(name = "refs")
        val refs: Int?,
        @Json(name = "is_avc")
        val isAvc: String?,
        @Json(name = "nal_length_size")
        val nalLengthSize: String?,
        @Json(name = "chroma_location")
        val chromaLocation: String?,
        @Json(name = "pix_fmt")
        val pixFmt: String?,
        @Json(name = "disposition")
        val disposition: MediaDisposition?,
        @Json(name = "sample_fmt")
        val sampleFmt: String?,
        @Json(name = "sample_rate")
        val sampleRate: String?,
        @Json(name = "channels")
        val channels: Int?,
        @Json(name = "channel_layout")
        val channelLayout: String?,
        @Json(name = "bits_per_sample")
        val bitsPerSample: Int?,
        @Json(name = "tags")
        val tags: MediaStreamTag?
) {
    // A null codecType, a null disposition or a null attachedPic each make the result false,
    // because the whole chain must come out exactly true.
    fun isDefaultVideo(): Boolean {
        // lowercase() makes the type check case-insensitive, so "Video" with attachedPic 0 gives
        // true, while "video" with attachedPic 1 gives false.
        return codecType?.lowercase() == "video" && disposition?.attachedPic?.let { it == 0 } == true
    }
}
