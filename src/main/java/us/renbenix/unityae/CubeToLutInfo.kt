/*
 * Holds two required path strings, cubePath and savePath.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CubeToLutInfo(
  val cubePath: String,
  val savePath: String
)
