/*
 * Holds two required strings, key and mimeType, read from JSON.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequireTokenInfo(
    val key: String,
    val mimeType: String
)
