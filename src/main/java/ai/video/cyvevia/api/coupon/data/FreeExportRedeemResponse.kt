/*
 * Holds a required string type and a required integer amount.
 */
package ai.video.cyvevia.api.coupon.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeExportRedeemResponse(
    val type: String,
    val amount: Int,
)
