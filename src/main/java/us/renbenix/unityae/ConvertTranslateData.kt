/*
 * Pairs a required entity name with a required Vector2F translate.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertTranslateData(
  val sourceEntity: String,
  val translate: Vector2F
)
