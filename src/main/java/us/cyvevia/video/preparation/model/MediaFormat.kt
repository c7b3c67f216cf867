/*
 * Models a media probe's format section under snake_case JSON keys. filename, nb_streams,
 * nb_programs and format_name are required, while the long name, timing, size, bit rate and probe
 * score are optional.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaFormat(
	@Json(name = "filename") val fileName: String,
	@Json(name = "nb_streams") val nbStreams: Int,
	@Json(name = "nb_programs") val nbPrograms: Int,
	@Json(name = "format_name") val formatName: String,
	@Json(name = "format_long_name") val formatLongName: String?,
	@Json(name = "start_time") val startTime: String?,
	@Json(name = "duration") val duration: String?,
	@Json(name = "size") val size: String?,
	@Json(name = "bit_rate") val bitRate: String?,
	@Json(name = "probe_score") val probeScore: Int?,
)
