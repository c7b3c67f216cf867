/*
 * Top-level JSON result that groups frame, stream and format data; every part is optional and may
 * be null.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaInformation(
    @Json(name = "frames") val frames: List<MediaFrame>?,
    @Json(name = "streams") val streams: List<MediaStream>?,
    @Json(name = "format") val format: MediaFormat?
)
