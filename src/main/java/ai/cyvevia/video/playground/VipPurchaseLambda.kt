/*
 * Opens a VIP screen from the host activity: an active member gets the VIP state page with state,
 * expiry and grade, and anyone else gets the SVIP purchase page tagged with the home source page.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipStateNavigator
import bridge.ActivityCallback
import app.effect.util.EffectUtils
import kotlinx.coroutines.CoroutineScope
import app.user.AccountSession

/**
 * 会员购买或会员态展示 lambda：按当前会员状态打开对应的 VIP 页面
 */
internal class VipPurchaseLambda(
    private val bridge: ActivityCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no host activity nothing opens and no error is raised.
        val activity = bridge.getActivity() ?: return
        // Used only by the purchase branch.
        val sourcePage = source_page.source_page_page_home
        if (AccountSession.isVipActive()) {
            // Read only after isVipActive returns true.
            val vipInfo = AccountSession.getVipState()
            VipStateNavigator.start(
                activity,
                VipStateActivity.Params(
                    vipInfo.state,
                    vipInfo.expire,
                    vipInfo.grade
                )
            )
        } else {
            EffectUtils.openVipPurchase(
                activity,
                VipPurchasePageType.Purchase.PurchaseSVIP,
                sourcePage
            )
        }
    }
}
