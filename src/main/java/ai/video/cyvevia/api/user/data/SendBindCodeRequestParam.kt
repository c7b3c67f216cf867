package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

/**
 * ### 绑定手机号请求参数
 * @property cc String
 * @property mobile String
 */
@JsonClass(generateAdapter = true)
data class SendBindCodeRequestParam(
    val cc: String,
    val mobile: String
)
