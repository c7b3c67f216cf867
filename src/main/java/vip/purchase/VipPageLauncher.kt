package vip.purchase

import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.app.Activity
import app.effect.util.EffectUtils

/**
 * What the screens hold (injected as gotoVipPage) to open the VIP purchase page, naming the page
 * the user came from.
 */
class VipPageLauncher {
    fun openVipPage(activity: Activity, source: source_page) {
        EffectUtils.openVipPurchase(activity, VipPurchasePageType.Purchase.PurchaseVIP, source)
    }

    fun open(activity: Activity, source: source_page) {
        openVipPage(activity, source)
    }

    /** Opens the purchase page of [pageType] (VIP or SVIP). */
    fun launchPurchase(activity: Activity, pageType: VipPurchasePageType, source: source_page) {
        EffectUtils.openVipPurchase(activity, pageType, source)
    }
}
