/*
 * Runs the purchase flow for a subscribe fragment. The fragment's interceptors are asked first, in
 * list order. If none of them stops the flow, the number of configured pay channels decides
 * between showing a chooser dialog and starting payment directly.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import androidx.appcompat.app.AppCompatActivity
import app.vip.subscribe.PayContextHolder
import kotlinx.coroutines.CoroutineScope

class PurchaseFlowCoroutine(private val fragment: BaseSubscribeFragment) : (suspend (CoroutineScope) -> Unit) {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first interceptor that handles the action ends the purchase flow
        for (interceptor in fragment.restoreLazy.value) {
            if (interceptor.intercept()) return
        }
        with(fragment) {
            val context = productListLazy.value
            val activity = requireActivity() as AppCompatActivity
            val viewModel = purchaseViewModel
            val channelProductIds = viewModel.getPayChannelConfigs()
            // With two or more channels the user picks one in the dialog; with exactly one,
            // payment starts at once; with none, nothing happens.
            if (channelProductIds.size > 1) {
                // 拉起支付弹框
                context.payListDialogLazy.value.adapter.apply {
                    items.clear()
                    items.addAll(channelProductIds)
                    notifyDataSetChanged()
                }
                // The listener is replaced on every run, so it always captures the current
                // activity and view model rather than those from an earlier run.
                context.payListDialogLazy.value.payListener = { channel -> PayContextHolder.startPay(activity, viewModel, channel.channel) }
                context.payListDialogLazy.value.show()
            } else if (channelProductIds.size == 1) {
                PayContextHolder.startPay(activity, viewModel, channelProductIds[0].channel)
            }
        }
    }
}
