/*
 * Body of an ad-track report; the event code defaults to activate.
 */
package ai.video.cyvevia.api.adtrack.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportTrackRequestData(
    @Json(name = "eventCode") val eventCode: String = "activate"
)
