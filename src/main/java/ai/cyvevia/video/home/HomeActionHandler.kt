/*
 * Runs one of two home-screen actions when invoked with no arguments: case 0 cancels the view
 * model's current upload job, and any other caseIndex may open the VIP purchase screen.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.vip.VipPurchaseActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import app.user.AccountSession

class HomeActionHandler(private val fragment: HomeFragment, private val caseIndex: Int) :
  () -> Unit {
  override fun invoke() {
    when (caseIndex) {
      0 -> {
        fragment.viewModel.uploadJob?.cancel()
      }
      else -> {
        val activity = fragment.activity
        if (activity != null) {
          val loginSource = source_page.source_page_page_home
          // Nothing opens when isVip() is true; otherwise isVipActive() picks the UpgradeSVIP page
          // over PurchaseOnlySVIP.
          if (!AccountSession.isVip()) {
            if (AccountSession.isVipActive()) {
              VipPurchaseActivity.start(
                activity, VipPurchasePageType.UpgradeSVIP,
                loginSource
              )
            } else {
              VipPurchaseActivity.start(
                activity, VipPurchasePageType.Purchase.PurchaseOnlySVIP,
                loginSource
              )
            }
          }
        }
      }
    }
  }
}
