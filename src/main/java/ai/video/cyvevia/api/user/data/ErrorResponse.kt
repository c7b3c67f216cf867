package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

/**
 * ### 后端返回的错误基础数据
 *
 * [ProcessServerException] 错误时使用
 * @property code Int 错误码
 * @property message String 错误信息
 * @property retryInterval Int 剩余重传时间
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val code: Int,
    val message: String,
    val retryInterval: Int?
)
