/*
 * Pairs an integer code with a message; both must be non-null.
 */
package ai.video.cyvevia.api.preset.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseBody(
    val code: Int,
    val message: String
)
