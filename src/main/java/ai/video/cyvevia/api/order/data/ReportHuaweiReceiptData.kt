/*
 * Holds a Huawei receipt report as three required strings, each bound to a JSON key of the same
 * name.
 */
package ai.video.cyvevia.api.order.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportHuaweiReceiptData(
    @param:Json(name = "purchasePlan") val purchasePlan: String,
    @param:Json(name = "productID") val productID: String,
    @param:Json(name = "receipt") val receipt: String
)
