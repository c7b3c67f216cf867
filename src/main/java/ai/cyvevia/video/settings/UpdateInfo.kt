/*
 * A Moshi model for update info where snake_case JSON keys map to camelCase properties; all six
 * fields are non-null, so parsing fails if any one is missing.
 */
package ai.cyvevia.video.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateInfo(
    @Json(name = "version_name") val versionName:String,
    @Json(name = "version_code") val versionCode:Long,
    @Json(name = "first_title") val firstTitle:String,
    @Json(name = "second_title") val secondTitle:String,
    val content:Array<String>,
    @Json(name = "force_update") val forceUpdate:Boolean
)
