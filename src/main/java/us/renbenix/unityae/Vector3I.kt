/*
 * Holds three integer components, x, y and z, as an immutable value.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector3I(
  val x: Int,
  val y: Int,
  val z: Int
)
