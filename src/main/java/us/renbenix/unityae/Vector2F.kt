/*
 * Holds a pair of float components, x and y, as an immutable value.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector2F(
  val x:Float,
  val y:Float
)
