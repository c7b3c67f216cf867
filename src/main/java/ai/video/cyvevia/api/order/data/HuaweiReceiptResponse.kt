/*
 * Pairs a required order ID with a required status string.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HuaweiReceiptResponse(
    public val orderId: String,
    public val status: String,
)
