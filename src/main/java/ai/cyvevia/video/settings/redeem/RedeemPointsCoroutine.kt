/*
 * Redeems a code for points. When the response grants a positive number of exports, it refetches
 * the free export count on the IO dispatcher and stores it in the saved account.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.login.usecase.AuthService
import ai.video.cyvevia.api.coupon.data.CouponRedeemModel
import api.ApiHolder
import Y0.MultiTypeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.user.AccountSession

class RedeemPointsCoroutine(
    private val redeemCode: String,
    private val dispatchers: MultiTypeHandler
) {
    suspend operator fun invoke() {
        val response = ApiHolder.couponApi.redeemPoints(
            CouponRedeemModel(redeemCode)
        )
        // Other reward types, or a zero amount, leave the stored account unchanged.
        if (response.type == "export" && response.amount > 0) {
            val freeExportCount = withContext(
                context = Dispatchers.IO,
                block = {
                    AuthService.getFreeExportCount(forceUpdate = true)
                }
            )
            val oldAccount = AccountSession.account
            // Without a saved account, the fetched count is dropped.
            if (oldAccount != null) {
                AccountSession.saveAccount(
                    oldAccount.copy(exportCountForFree = freeExportCount)
                )
            }
        }

    }
}
