/*
 * Holds the user profile and session token fields of one response. Since no Json names are set,
 * each property name is its JSON key, and only third may be null.
 */
package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoResponse (
    val avatar: String,
    val backgroundPic: String,
    val cc: kotlin.Int,
    val desc: String,
    val email: String,
    val firstLogin: Boolean,
    val forgetPass: kotlin.Int,
    val gender: kotlin.Int,
    val language: String,
    val lastLoginTime: Long,
    val mobile: String,
    val nickname: String,
    val regDateTime: kotlin.Long,
    val setPass: kotlin.Int,
    val third: Map<*, *>?,
    val token: String,
    val tokenEnd: kotlin.Long,
    val tokenExpire: kotlin.Long,
    val userId: String,
)
