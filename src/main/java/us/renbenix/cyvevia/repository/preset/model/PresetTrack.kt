/*
 * Describes one preset track by its primary flag, id and layer list, each falling back to false,
 * an empty string or an empty list when absent from JSON.
 */
package us.renbenix.cyvevia.repository.preset.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresetTrack(
  @Json(name = "isPrimary")
  val isPrimary: Boolean = false,
  @Json(name = "id")
  val id: String = "",
  @Json(name = "layers")
  val layers: List<PresetLayer> = emptyList()
)
