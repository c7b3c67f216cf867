/*
 * Produces the subscribe fragment's helpers; the kind given at construction decides what is built,
 * and each call builds a new object. Kinds 0 to 4 call requireContext, so the fragment must be
 * attached when they run. Kind 5 also needs requireActivity to return an AppCompatActivity, or the
 * cast throws.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.delegate.chain.AgreementCheckInterceptor
import ai.cyvevia.video.vip.delegate.chain.IActionInterceptor
import ai.cyvevia.video.vip.delegate.chain.PurchaseSettingsChain
import app.cyvevia.action.DoubleButtonDialog
import app.cyvevia.action.LoadingDialog
import app.cyvevia.convert.setDialogImmersive
import app.vip.pricing.VipPriceCalculator
import app.vip.subscribe.PayContextHolder
import app.vip.subscribe.SubscribePlanBinder
import androidx.appcompat.app.AppCompatActivity
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

class SubscribeFactory(private val fragment: BaseSubscribeFragment, private val kind: Int) : (() -> Any) {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                PayContextHolder(context = fragment.requireContext())
            }
            1 -> {
                SubscribePlanBinder(
                    fragment.purchaseViewModel,
                    VipPriceCalculator(),
                )
            }
            2 -> {
                LoadingDialog(fragment.requireContext()).also { it.setDialogImmersive() }
            }
            3 -> {
                val context = fragment.requireContext()
                // Only one button text (retry) is given, and the only action lambda passed calls
                // fragment.purchase(), so this dialog can start the purchase again after a failed
                // trial.
                DoubleButtonDialog(
                    context,
                    getStringRes(R.string.str_vip_try_fail_title, context),
                    getStringRes(R.string.str_vip_try_fail_message, context),
                    getStringRes(R.string.str_vip_payment_retry, context),
                    null,
                    { fragment.purchase() },
                    null,
                    null,
                    0,
                )
            }
            4 -> {
                val context = fragment.requireContext()
                // This confirmation dialog gets continue and cancel labels but no action lambdas
                // here, so it carries no purchase behaviour of its own.
                DoubleButtonDialog(
                    context,
                    getStringRes(R.string.str_confirm_pay, context),
                    null,
                    getStringRes(R.string.str_continue_pay, context),
                    getStringRes(UiR.string.cancel, context),
                    null,
                    null,
                    null,
                    0,
                )
            }
            5 -> {
                val activity = fragment.requireActivity() as AppCompatActivity
                val lifecycle = fragment.lifecycle
                // The purchase flow asks interceptors in list order and stops at the first one
                // that handles the action, so the agreement check always runs before the
                // purchase-settings chain.
                listOf<IActionInterceptor>(AgreementCheckInterceptor(activity, lifecycle, fragment.linkSectionHolder), PurchaseSettingsChain(activity))
            }
            else -> {
                // Any other kind starts a purchase at once, as a side effect, and returns Unit
                // instead of an object.
                fragment.purchase()
                Unit
            }
        }
    }
}
