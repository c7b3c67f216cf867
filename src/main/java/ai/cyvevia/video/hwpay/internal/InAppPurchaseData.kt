/*
 * Holds the order id read from purchase data JSON, empty when absent.
 */
package ai.cyvevia.video.hwpay.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppPurchaseData(
    val orderId: String = ""
)
