/*
 * Holds one share record. Every property is nullable, so a missing or null key leaves that field
 * null.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Share(
  @Json(name = "name")
  val name: String?,
  @Json(name = "author")
  val author: String?,
  @Json(name = "expireAt")
  val expireAt: Long?,
  @Json(name = "juiceAmount")
  val juiceAmount: Int?,
  @Json(name = "resource")
  val resource: List<String>?,
  @Json(name = "comment")
  val comment: String?
)
