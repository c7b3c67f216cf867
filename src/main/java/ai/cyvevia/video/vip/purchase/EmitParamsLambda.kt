/*
 * Reads the current VIP state from the account session and emits its state, expiry and grade as
 * navigation parameters on the view model's navigate events.
 */
package ai.cyvevia.video.vip.purchase

import app.user.AccountSession
import ai.cyvevia.video.vip.state.VipStateActivity

/**
 * Extracts VIP info and emits navigation parameters.
 */
class EmitParamsLambda(private val viewModel: VipPurchaseViewModel) {
    suspend operator fun invoke() {
        val vipInfo = AccountSession.getVipState()
        // Parameters keep the order state, expire, grade.
        viewModel.navigateEvents.emit(
                VipStateActivity.Params(
                        vipInfo.state,
                        vipInfo.expire,
                        vipInfo.grade
                )
        )
    }
}
