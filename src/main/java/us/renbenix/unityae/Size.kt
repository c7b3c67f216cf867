package us.renbenix.unityae

import com.squareup.moshi.JsonClass

/**
 * A width/height pair as the engine writes it ("x", "y"); read and written by SizeJsonAdapter.
 */
@JsonClass(generateAdapter = true)
internal data class Size(
  val x: Int,
  val y: Int
)
