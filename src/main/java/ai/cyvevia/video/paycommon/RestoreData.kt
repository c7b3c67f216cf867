/*
 * One restore record; Moshi reads and writes its three string fields under these JSON names.
 */
package ai.cyvevia.video.paycommon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestoreData(
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "purchasePlan")
    val purchasePlan: String,
    @Json(name = "productId")
    val productId: String
)
