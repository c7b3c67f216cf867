/*
 * Routes clicks on the VIP state screen by a mode number fixed at construction: 0 calls
 * startIapFlow on the activity, 1 finishes it, 2 and 3 open the web view with privacy-policy or
 * VIP-rights links, 4 calls restorePurchases on the activity's view model, and any other value
 * opens the purchase page for an SVIP upgrade.
 */
package ai.cyvevia.video.vip.state

import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.settings.LinkJumpType
import ai.cyvevia.video.settings.WebViewActivity
import ai.cyvevia.video.vip.VipPurchaseActivity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.util2.startIapFlow

class VipStateClickListener(private val activity: VipStateActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // with(activity) lets finish, startActivity and viewModel resolve against the activity.
        with(activity) {
            when (mode) {
                0 -> {
                    activity.startIapFlow()
                }

                1 -> {
                    finish()
                }

                2 -> {
                    startActivity(Intent(activity, WebViewActivity::class.java).apply {
                        // Both web view cases use the key_extra key and differ only in the
                        // LinkJumpType value passed.
                        putExtra("key_extra", LinkJumpType.PrivacyPolicy)
                    })
                }

                3 -> {
                    startActivity(Intent(activity, WebViewActivity::class.java).apply {
                        putExtra("key_extra", LinkJumpType.VipRight)
                    })
                }

                4 -> {
                    viewModel.restorePurchases()
                }

                else -> {
                    // Any mode outside 0 to 4, for example 5, lands here and opens
                    // VipPurchaseActivity with UpgradeSVIP and the VIP page as source, using
                    // slide_bottom_in for the entering screen.
                    val pageType = VipPurchasePageType.UpgradeSVIP
                    val sourcePage = source_page.source_page_vip_page

                    startActivity(
                        Intent(this, VipPurchaseActivity::class.java).apply {
                            putExtra("page_type", pageType)
                            putExtra("source_page", sourcePage)
                        },
                        ActivityOptionsCompat.makeCustomAnimation(
                            activity,
                            R.anim.slide_bottom_in,
                            R.anim.nothing
                        ).toBundle()
                    )
                }
            }
        }
    }
}
