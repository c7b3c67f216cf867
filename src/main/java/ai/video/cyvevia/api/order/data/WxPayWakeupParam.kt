/*
 * Eight required string fields, each under a lowercase JSON key; timestamp is kept as a String,
 * and the key package, a reserved word in Kotlin, is held in packageStr.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WxPayWakeupParam(
    @Json(name = "appid")
    val appId: String,
    @Json(name = "noncestr")
    val nonceStr: String,
    @Json(name = "oid")
    val oid: String,
    @Json(name = "package")
    val packageStr: String,
    @Json(name = "partnerid")
    val partnerId: String,
    @Json(name = "prepayid")
    val prepayId: String,
    @Json(name = "sign")
    val sign: String,
    @Json(name = "timestamp")
    val timestamp: String,
)
