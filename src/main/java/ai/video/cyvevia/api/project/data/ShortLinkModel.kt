/*
 * Holds two required strings; a missing or null value fails parsing.
 */
package ai.video.cyvevia.api.project.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortLinkModel(
  val shortLink: String,
  val code: String
)
