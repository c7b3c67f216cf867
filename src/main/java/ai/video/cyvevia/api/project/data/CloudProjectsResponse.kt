/*
 * Holds one page of the project list: the projects under JSON "entities" and the scroll ID, both
 * nullable.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudProjectsResponse(
    @Json(name = "entities") val projects: List<ProjectDetailData>?,
    @Json(name = "scrollID")
    val scrollID: String?,
)
