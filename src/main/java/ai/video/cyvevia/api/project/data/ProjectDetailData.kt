/*
 * Holds project details as read from and written to JSON: a flat record of 22 properties, plus a
 * nested Resource list and Share and ShortLink values, converted by ProjectDetailDataJsonAdapter.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id and duration are non-null, so they are the only keys whose absence makes decoding fail;
 * every other property ends up null when its key is missing or null.
 */
@JsonClass(generateAdapter = true)
data class ProjectDetailData(
    @Json(name = "id")
    val id: String,
    @Json(name = "userID")
    val userID: String?,
    @Json(name = "deviceID")
    val deviceID: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "cover")
    val cover: String?,
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "author")
    val author: String?,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "frameSize")
    val frameSize: String?,
    @Json(name = "resource")
    val resource: List<Resource>?,
    @Json(name = "share")
    val share: Share?,
    @Json(name = "createdAt")
    val createdAt: Long?,
    @Json(name = "sourceID")
    val sourceID: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "state")
    val state: String?,
    @Json(name = "fps")
    val fps: Int?,
    @Json(name = "shortLink")
    val shortLink: ShortLink?,
    @Json(name = "version")
    val version: Int?,
    @Json(name = "guid")
    val guid: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "paid")
    val paid: Boolean?,
)
