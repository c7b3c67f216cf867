/*
 * Holds a preset resource's byte size, url and dimensions, which default to zero.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetResourceInfo(
  val height: Int = 0,
  val width: Int = 0,
  val size: Long,
  val url: String
)
