package ai.cyvevia.video.home.operation

import com.squareup.moshi.JsonClass

/**
 * Moshi finds OperationDialogConfigJsonAdapter by this class name, so rename both together.
 */
@JsonClass(generateAdapter = true)
data class OperationDialogConfig(
    /** 图片 url */
    val imageUrl: String,
    /** 跳转 url */
    val actionUrl: String?,
    /** 每日弹出的次数 */
    val maxDailyShow: Int,
    /** 总弹出的次数 */
    val maxTotalShow: Int
)
