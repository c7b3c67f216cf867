package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.payapi.model.Order
import app.order.OrderRequest
import app.order.OrderStatusFetcher
import app.model.value.OrderStatusPoller

/**
 * Queries the order for [productId].
 * Returns its status, or null when no order is returned.
 */
class LoadOrderLambda(
    private val viewModel: VipPurchaseViewModel,
    private val productId: String
) {
    suspend operator fun invoke(): Order.Status? {
        return OrderStatusPoller(OrderStatusFetcher(OrderRequest(productId)))
            .awaitOrderStatus()
            ?.status
    }
}
