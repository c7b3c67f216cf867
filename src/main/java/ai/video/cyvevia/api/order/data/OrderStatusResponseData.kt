/*
 * Carries an order ID and a status string, both required and mapped to JSON keys of the same name.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrderStatusResponseData(
    @Json(name="orderId") val orderId: String,
    @Json(name="status") val status: String
)
