/*
 * Describes one entry of ProjectDetailData.resource, read through that adapter's list adapter; all
 * five properties are nullable.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Resource(
    @Json(name = "name")
    val name: String?,
    @Json(name = "size")
    val size: Int?,
    @Json(name = "etag")
    val etag: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "status")
    val status: String?,
)
