/*
 * A three-field request body; the Kotlin property productId travels under the JSON key productID,
 * and no field may be null.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WxPayOrderRequestData(
    @Json(name = "purchasePlan")
    val purchasePlan: String,
    @Json(name = "productID")
    val productId: String,
    @Json(name = "quantity")
    val quantity: Int,
)
