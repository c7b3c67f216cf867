/*
 * Holds one named engine parameter with an integer valueType, a string value and an optional,
 * reassignable curve.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AeEngineParameter(
  val name: String,
  val valueType: Int,
  val value: String,
  var curve: String?,
)
