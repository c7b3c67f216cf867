/*
 * Holds three required strings, token, url and prefix, read from JSON.
 */
package ai.video.cyvevia.api.ops.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadTokenModel(
    val token: String,
    val url: String,
    val prefix: String
)
