/*
 * An order response in which continuePay and orderId are required, while wakeupParam may be null
 * or absent from the JSON.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WxPayOrderResponseData(
    @Json(name = "continuePay")
    val continuePay: Boolean,
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "wakeupParam")
    val wakeupParam: WxPayWakeupParam?,
)
