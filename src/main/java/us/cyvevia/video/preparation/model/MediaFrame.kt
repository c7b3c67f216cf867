/*
 * Holds one frame entry parsed from JSON. Each of its 22 properties maps to a snake_case key
 * through @Json, and all of them are nullable, so a key that is missing or null leaves its
 * property null instead of failing the read. MediaFrameJsonAdapter reads and writes it key by key.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi look for a class named MediaFrameJsonAdapter beside this one.
 * Counts and indexes are Int?, while the *_time fields, pkt_pos and pkt_size stay String? and keep
 * their text as given.
 */
@JsonClass(generateAdapter = true)
data class MediaFrame(
    @Json(name = "media_type") val mediaType: String?,
    @Json(name = "stream_index") val streamIndex: Int?,
    @Json(name = "key_frame") val keyFrame: Int?,
    @Json(name = "pkt_pts_time") val pktPtsTime: String?,
    @Json(name = "pkt_dts_time") val pktDtsTime: String?,
    @Json(name = "best_effort_timestamp") val bestEffortTimestamp: Int?,
    @Json(name = "best_effort_timestamp_time") val bestEffortTimestampTime: String?,
    @Json(name = "pkt_duration") val pktDuration: Int?,
    @Json(name = "pkt_duration_time") val pktDurationTime: String?,
    @Json(name = "pkt_pos") val pktPos: String?,
    @Json(name = "pkt_size") val pktSize: String?,
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "pix_fmt") val pixFmt: String?,
    @Json(name = "sample_aspect_ratio") val sampleAspectRatio: String?,
    @Json(name = "pict_type") val pictType: String?,
    @Json(name = "coded_picture_number") val codedPictureNumber: Int?,
    @Json(name = "display_picture_number") val displayPictureNumber: Int?,
    @Json(name = "interlaced_frame") val interlacedFrame: Int?,
    @Json(name = "top_field_first") val topFieldFirst: Int?,
    @Json(name = "repeat_pict") val repeatPict: Int?,
    @Json(name = "chroma_location") val chromaLocation: String?
)
