/*
 * Carries the order id and status strings of a receipt reply; neither may be null.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GoogleReceiptResponse(
    val orderId: String,
    val status: String,
)
