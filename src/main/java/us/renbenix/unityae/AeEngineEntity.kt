/*
 * Holds one engine entity from JSON, with optional nested child effect, child entity and parameter
 * lists.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AeEngineEntity(
  val guid: String,
  val type: Int,
  val start: Double,
  val duration: Double,
  val enable: Boolean,
  val enable3D: Boolean,
  val bind: String?,
  val childEffects: List<AeEngineEntity>?,
  val childEntities: List<AeEngineEntity>?,
  val parameters: List<AeEngineParameter>?,
)
