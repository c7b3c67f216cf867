/*
 * Holds four float components, x, y, z and w, as an immutable value with data-class equality and
 * copy.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector4F(
  val x: Float,
  val y: Float,
  val z: Float,
  val w: Float
)
