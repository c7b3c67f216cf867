/*
 * Response of createAlipayOrder, holding a continue flag, the order id and the order string, all
 * required when parsed.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlipayOrderResponseData(
    @Json(name = "continuePay")
    val continuePay: Boolean,
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "orderStr")
    val orderStr: String
)
