package ai.video.cyvevia.api.region.data

import com.squareup.moshi.JsonClass

/**
 * 区域信息实体
 */
@JsonClass(generateAdapter = true)
data class RegionInfoModel(
    val region: String,
    val domain: String, // 域名
    val intervalTime: Int // 间隔时间
)
