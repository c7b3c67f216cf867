package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

/**
 * 绑定用户接口返回值
 */
@JsonClass(generateAdapter = true)
data class UserBindResponse(
    val avatar: String,
    val backgroundPic: String,
    val cc: Int,
    val desc: String,
    val email: String,
    val forgetPass: Int,
    val gender: Int,
    val language: String,
    val lastLoginTime: Long,
    val mobile: String,
    val nickname: String,
    val regDateTime: Long,
    val setPass: Int,
    val third: Map<String, Any>?,
    val userId: String
)
