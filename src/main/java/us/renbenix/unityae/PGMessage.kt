/*
 * Three required string fields that Moshi serializes under these property names.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PGMessage(
    val method: String,
    val args: String,
    val completed: String
)
