/*
 * Holds a pair of integer components, x and y, as an immutable value.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector2I(
  val x: Int,
  val y: Int
)
