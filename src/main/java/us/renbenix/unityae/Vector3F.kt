/*
 * Holds three float components, x, y and z, as an immutable value.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vector3F(
  val x:Float,
  val y:Float,
  val z:Float
)
