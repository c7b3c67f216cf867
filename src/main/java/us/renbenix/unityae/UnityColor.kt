/*
 * A plain RGBA color of four floats, serialized by a generated Moshi adapter.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityColor(
    val r: Float,
    val g: Float,
    val b: Float,
    val a: Float
)
