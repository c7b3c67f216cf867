/*
 * Holds one preload entry parsed from JSON; every field has a default, so absent keys leave empty
 * strings or an empty list.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebPreloadItem(
    @Json(name = "code") val code: String = "",
    @Json(name = "download") val download: String = "",
    @Json(name = "matches") val matches: List<String> = listOf(),
    @Json(name = "name") val name: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "version") val version: String = ""
)
