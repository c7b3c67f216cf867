/*
 * Three required strings sent as a login request, which Moshi reads and writes through the adapter
 * that JsonClass selects.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeLoginRequestParam(
    val cc: String,
    val mobile: String,
    val verifyCode: String
)
