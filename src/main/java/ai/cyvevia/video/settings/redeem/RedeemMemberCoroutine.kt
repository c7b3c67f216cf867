/*
 * Redeems a code for membership, then refreshes the user's info; if the redeem call throws, the
 * refresh does not run.
 */
package ai.cyvevia.video.settings.redeem

import ai.video.cyvevia.api.coupon.data.CouponRedeemModel
import api.ApiHolder
import Y0.MultiTypeHandler
import userinfo.UserInfoUpdater

class RedeemMemberCoroutine(
    private val redeemCode: String,
    private val dispatchers: MultiTypeHandler
) {
    suspend operator fun invoke() {
        ApiHolder.couponApi.redeemMember(
            data = CouponRedeemModel(redeemCode)
        )
        UserInfoUpdater.refreshUserInfo()
    }
}
