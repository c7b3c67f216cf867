package app.vip.subscribe

import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.model.ProductType
import ai.cyvevia.video.vip.model.ProductInfo
import ai.cyvevia.video.vip.purchase.PayListDialog
import ai.cyvevia.video.vip.purchase.VipPurchaseViewModel
import android.app.Activity
import android.content.Context

/** The subscribe page's payment context: the channel-choice dialog, made on first use. */
class PayContextHolder(context: Context) {

    val payDialog = lazy(LazyThreadSafetyMode.NONE) { PayListDialog(context) }

    val payListDialogLazy: Lazy<PayListDialog> get() = payDialog

    companion object {
        /**
         * Pays for the selected product through [channel]: a permanent product is bought as a
         * one-time item.
         */
        fun startPay(activity: Activity, viewModel: VipPurchaseViewModel, channel: PayChannel) {
            val product = viewModel.getSelectedProduct() ?: return
            val productType = if (product.subscribePeriod == ProductInfo.SubscribePeriod.PERMANENT) ProductType.CONSUMABLE else ProductType.SUBSCRIBE
            viewModel.startPurchase(activity, channel, productType, false)
        }

        fun startPurchase(activity: Activity, viewModel: VipPurchaseViewModel, channel: PayChannel) =
            startPay(activity, viewModel, channel)
    }
}
