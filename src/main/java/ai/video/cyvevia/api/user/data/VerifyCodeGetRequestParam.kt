/*
 * Carries cc, mobile and isVoice strings plus a UserApi.VerifyType for Moshi conversion.
 */
package ai.video.cyvevia.api.user.data

import ai.video.cyvevia.api.user.UserApi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyCodeGetRequestParam(
    val cc: String,
    val type: UserApi.VerifyType,
    val mobile: String,
    val isVoice: String,
)
