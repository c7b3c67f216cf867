/*
 * Decoded shape of one downloadable project file: name, etag, type and url, each nullable and
 * possibly absent.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectDownloadUrlItem(
    @Json(name = "name")
    val name: String?,
    @Json(name = "etag")
    val etag: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "url")
    val url: String?,
)
