/*
 * Carries a token string with its tokenExpire and tokenEnd Long values.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTokenResponse(
    val token: String,
    val tokenExpire: Long,
    val tokenEnd: Long,
)
