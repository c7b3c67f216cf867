/*
 * Click handler for the home operation dialog, chosen by type: 0 opens the dialog's link, and any
 * other value only dismisses. A link containing the VIP or SVIP store path launches the matching
 * purchase page from the dialog's activity. Any other link, including an empty one, opens the
 * playground activity with the URL as an extra.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.view.View
import vip.purchase.VipPageLauncher as VipPurchaseLauncher

class HomeOperationClickListener(
    private val dialog: HomeOperationDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                // Reading value below creates the dialog's lazy only on this path.
                val vipLauncher = dialog.vipViewModel
                val url = dialog.url.orEmpty()

                if (url.contains("/pages/Store/Vip")) {
                    // If no activity is found in the context chain, nothing launches, but the
                    // dialog is still dismissed below.
                    HomeOperationDialog.findActivity(dialog.context)
                        ?.let {
                            (vipLauncher.value as VipPurchaseLauncher).launchPurchase(it, VipPurchasePageType.Purchase.PurchaseVIP, source_page.source_page_page_home)
                        }
                } else if (url.contains("/pages/Store/SVip")) {
                    HomeOperationDialog.findActivity(dialog.context)
                        ?.let {
                            (vipLauncher.value as VipPurchaseLauncher).launchPurchase(it, VipPurchasePageType.Purchase.PurchaseSVIP, source_page.source_page_page_home)
                        }
                } else {
                    val intent = android.content.Intent(dialog.context, PlaygroundCommonActivity::class.java)
                    intent.putExtra("key_url", url)
                    dialog.context.startActivity(intent)
                }
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }

    }



}
