/*
 * Request body for createAlipayOrder; all three fields are required, and productId travels under
 * the JSON key productID.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlipayOrderRequestData(
    @Json(name = "purchasePlan")
    val purchasePlan: String,
    @Json(name = "productID")
    val productId: String,
    @Json(name = "quantity")
    val quantity: Int
)
