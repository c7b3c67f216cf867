/*
 * Holds the result of parseCode: the sourceID, type and source fields, all required strings.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParseShortCodeData(
    @Json(name = "sourceID") val sourceID: String,
    @Json(name = "type") val type: String,
    @Json(name = "source") val source: String
)
