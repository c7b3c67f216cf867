/*
 * Handles clicks on the cloud projects screen, with the kind given at construction choosing the
 * action. Kind 0 shows the third-party login dialog as a child of the fragment. Any other kind
 * checks VIP status in AccountSession and opens the VIP state page for an active member or the
 * SVIP purchase page otherwise.
 */
package ai.cyvevia.video.home

import app.user.AccountSession
import ai.cyvevia.video.collect.gen.vip_tracking.source_page
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.vip.state.VipPurchasePageType
import ai.cyvevia.video.vip.state.VipStateActivity
import ai.cyvevia.video.vip.state.VipStateNavigator
import android.os.Bundle
import android.view.View
import ai.cyvevia.video.vip.VipPurchaseActivity

/** Click handlers for [CloudProjectsFragment]: shows the login dialog, or opens the VIP state or purchase page. */
internal class CloudProjectsClickListener(
    private val fragment: CloudProjectsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val parameter = LoginParameter()
                val loginFragment = ThirdAuthLoginFragment()
                val bundle = Bundle()
                // A default LoginParameter is set as the arguments before show, so they are in
                // place when the dialog is created.
                bundle.putParcelable("ThirdAuthLoginFragmentKey", parameter)
                loginFragment.arguments = bundle
                // childFragmentManager ties the dialog to this fragment's lifecycle instead of the
                // activity's.
                loginFragment.show(fragment.childFragmentManager, "login")
            }

            else -> {
                // requireActivity throws IllegalStateException if the fragment is detached when
                // the click arrives.
                val activity = fragment.requireActivity()
                val sourcePage = source_page.source_page_page_home
                if (AccountSession.isVipActive()) {
                    val vipInfo = AccountSession.getVipState()
                    // The current state, expiry and grade are copied into Params for the state
                    // page.
                    VipStateNavigator.start(
                        activity,
                        VipStateActivity.Params(vipInfo.state, vipInfo.expire, vipInfo.grade),
                    )
                } else {
                    VipPurchaseActivity.start(activity, VipPurchasePageType.Purchase.PurchaseSVIP, sourcePage)
                }
            }
        }
    }
}
