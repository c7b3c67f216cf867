package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.payapi.PayChannel
import ai.cyvevia.video.payapi.model.ProductType
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.app.Activity
import app.helper.AppHelper
import history.EffectHistoryRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import log.AppLogger
import app.payment.PayClientRegistry
import app.vip.model.VipProductInfo

/**
 * Core purchase flow orchestration.
 *
 * Sequence:
 * 1. Show the renewal dialog first (Huawei, when the product is not SVIP permanent)
 * 2. Prepare user/order defaults via the view model's order repository
 * 3. Validate page type and current VIP status
 * 4. Initialize payment client via [PayClientRegistry]
 * 5. Execute payment in an async job of the given scope
 * 6. Handle payment result
 */
class PurchaseFlowLambda(
        private val channel: PayChannel,
        private val product: VipProductInfo,
        private val viewModel: VipPurchaseViewModel,
        private val activity: Activity,
        private val productId: String,
        private val productType: ProductType,
        private val flag: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // 1. Huawei renewal flow: show dialog before payment
        if (channel == PayChannel.HUAWEI && !product.isSvipPermanent()) {
            viewModel.isPurchasing = true
            val isSubscribed =
                    try {
                        AppHelper.showRenewalDialog(activity, product)
                    } finally {
                        viewModel.isPurchasing = false
                    }
            if (!isSubscribed ||
                            activity.isFinishing ||
                            activity.isDestroyed ||
                            viewModel.getSelectedProduct() != product
            ) {
                return
            }
        }

        // 2. Start payment flow
        viewModel.loadingState.value = true
        AppLogger.getInstance().log("VipPurchaseViewModel purchase $productId")

        // 3. Ensure user/order defaults are prepared
        val userInfo = viewModel.orderRepository.prepareDefaults()

        // 4. Validate page type and current VIP state
        viewModel.savedStateHandle.get<VipPurchasePageType>("page_type")?.let { type ->
            when {
                type is VipPurchasePageType.Purchase &&
                        userInfo.state != VipStatus.DEFAULT && userInfo.isUnexpired() -> {
                    viewModel.refreshProducts()
                    return
                }
                type is VipPurchasePageType.UpgradeSVIP && userInfo.isVip() -> {
                    viewModel.refreshProducts()
                    viewModel.loadingState.value = false
                    return
                }
            }
        }

        // 5. Initialize payment client
        PayClientRegistry.provider.initialize()
        val payClient = PayClientRegistry.createClient(activity, channel)

        // 6. Execute payment in a child coroutine
        val productName = product.purchasePlan
        val job =
                scope.async {
                    PayRequestLambda(
                                    payClient = payClient,
                                    activity = activity,
                                    productId = productId,
                                    productName = productName,
                                    product = product,
                                    channel = channel,
                                    productType = productType,
                                    flag = flag
                            )
                            .invoke()
                }

        // 7. Track pending job
        viewModel.pendingJob = EffectHistoryRecord(1, job, payClient.isAvailable())

        // 8. Wait for payment result
        val payOutcome = job.await()
        viewModel.pendingJob = null

        payOutcome.result.toString()
        payOutcome.detail.toString()

        // 9. Handle payment result
        viewModel.handlePayResult(payOutcome, channel)
        viewModel.loadingState.value = false
    }
}
