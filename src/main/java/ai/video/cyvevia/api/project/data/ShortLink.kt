/*
 * Pairs two optional link strings, each read from the JSON key of the same name.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortLink(
  @Json(name = "ugcLink")
  val ugcLink: String?,
  @Json(name = "appLink")
  val appLink: String?
)
