/*
 * Wraps the items list; the Kotlin default is an empty list.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UgcSourceInfo(
  @Json(name = "items")
  val items: List<UgcSourceInfoItem> = listOf()
)
