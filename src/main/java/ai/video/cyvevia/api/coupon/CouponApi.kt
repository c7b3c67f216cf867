/*
 * Retrofit service for redeeming coupons. It posts the same redeem model either for membership,
 * with the response left untyped, or for points, answered with a free-export redeem response.
 */
package ai.video.cyvevia.api.coupon

import ai.video.cyvevia.api.coupon.data.CouponRedeemModel
import ai.video.cyvevia.api.coupon.data.FreeExportRedeemResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(defaultUrl = "https://backend.example/")
interface CouponApi {
    @Headers("Content-Encoding: identity")
    @POST("/v1/coupon/apply")
    suspend fun redeemMember(@Body data: CouponRedeemModel): Any

    @Headers("Content-Encoding: identity")
    @POST("/v1/coupon/applyPoints")
    suspend fun redeemPoints(@Body data: CouponRedeemModel): FreeExportRedeemResponse
}
