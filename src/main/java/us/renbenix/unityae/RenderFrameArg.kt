/*
 * Immutable value holding a time and two export flags, serialized through Moshi.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderFrameArg(
    val time: Double,
    val export: Boolean,
    val newExport: Boolean
)
