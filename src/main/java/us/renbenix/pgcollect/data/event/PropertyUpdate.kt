/*
 * Payload of a user property update, carrying user id, push id and VIP status, all required
 * strings.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropertyUpdate(
    /** 用户ID */
    @Json(name = "uid") val userId: String,
    @Json(name = "push_id") val pushId: String,
    /** vip状态 */
    @Json(name = "vip_status") val vipStatus: String
)
