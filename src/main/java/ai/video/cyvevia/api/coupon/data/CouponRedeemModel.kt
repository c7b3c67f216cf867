/*
 * Holds one required string, code, serialised by its generated Moshi adapter.
 */
package ai.video.cyvevia.api.coupon.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponRedeemModel(val code: String)
