/*
 * Holds a Huawei receipt in which receipt is required, while purchasePlan and productID default to
 * empty strings.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HuaweiReceiptData(
    @Json(name="purchasePlan") val purchasePlan: String = "",
    @Json(name="productID") val productID: String = "",
    @Json(name="receipt") public val receipt: String,
)
