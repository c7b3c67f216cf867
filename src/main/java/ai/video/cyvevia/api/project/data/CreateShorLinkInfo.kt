/*
 * Holds the request body for createShortLink, with three required non-null string fields.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateShorLinkInfo(
    @Json(name = "sourceID") val sourceId: String,
    val type: String,
    val source: String
)
