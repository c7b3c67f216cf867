package ai.video.cyvevia.api.user.data

import com.squareup.moshi.JsonClass

/**
 * 在线状态
 * @property logout Boolean
 */
@JsonClass(generateAdapter = true)
data class OnlineStatusResponse(
    val logout: Boolean,
)
