/*
 * Body for recoveryGoogleReceipt, where receipt is required while purchasePlan and productID may
 * be null.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleReceiptData(
    @Json(name = "purchasePlan")
    val purchasePlan: String?,
    @Json(name = "productID")
    val productID: String?,
    @Json(name = "receipt")
    val receipt: String
)
