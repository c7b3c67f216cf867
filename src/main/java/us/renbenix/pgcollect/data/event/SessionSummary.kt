package us.renbenix.pgcollect.data.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Session Summary Data
 */
@JsonClass(generateAdapter = true)
data class SessionSummary(
    /** Session ID */
    @Json(name = "session_id") val session_id: Long,
    /** App启动类型 */
    @Json(name = "session_start_type") val session_start_type: Int,
    @Json(name = "app") val appId: String,
    /** App版本 */
    @Json(name = "version") val appVersion: String,
    /** 机型 */
    @Json(name = "model") val model: String,
    /** 系统版本 */
    @Json(name = "sys_version") val sysVersion: String,
    @Json(name = "channel") val channel: String,
    @Json(name = "eid") val eid: String,
    /** Android - OAID */
    @Json(name = "oaid") val oaid: String? = null,
    @Json(name = "push_id") val pushId: String? = null,
    /** 语言，中文等 */
    @Json(name = "language") val language: String? = null,
    /** 纬度 */
    @Json(name = "lat") val lat: Float? = null,
    /** 经度 */
    @Json(name = "lon") val lon: Float? = null,
    /** 网络名 */
    @Json(name = "network") val network: String? = null,
    /** 用户ID */
    @Json(name = "uid") val uid: String? = null,
    /** Android - Google AdvertisingId */
    @Json(name = "advId") val advId: String? = null,
    /** Android - androidId */
    @Json(name = "androidId") val androidId: String? = null,
    /** 屏幕尺寸：宽和高 */
    @Json(name = "w") val w: Int? = null,
    @Json(name = "h") val h: Int? = null,
    @Json(name = "locale") val locale: String? = null,
    /** vip状态 */
    @Json(name = "vip_status") val vipStatus: String? = "normal",
    /** 平台 */
    @Json(name = "platform") val platform: String = "Android",
    /** SDK版本 */
    @Json(name = "sdk_version") val sdkVersion: String = "2.0",
    /** Log source */
    @Json(name = "logsource") val logSource: String = "mobilelog"
)
