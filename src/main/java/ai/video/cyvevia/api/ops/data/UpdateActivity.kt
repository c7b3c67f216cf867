/*
 * Describes an update notice: Activity's base fields plus version, titles, content and a force
 * flag.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateActivity(
    id: String,
    pid: String?,
    rootId: String,
    trackId: String,
    fieldCode: String,
    name: String,
    period: Period,
    tag: List<String>?,
    @Json(name = "version_name")
    val versionName: String,
    @Json(name = "version_code")
    val versionCode: String,
    @Json(name = "first_title")
    val firstTitle: String,
    @Json(name = "second_title")
    val secondTitle: String,
    val content: String,
    @Json(name = "force_update")
    val forceUpdate: Boolean
) : Activity(id, pid, rootId, trackId, fieldCode, name, period, tag)
