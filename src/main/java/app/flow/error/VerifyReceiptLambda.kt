package app.flow.error

import ai.cyvevia.video.payapi.model.Order
import ai.video.cyvevia.api.order.data.HuaweiReceiptData
import kotlinx.coroutines.flow.first

import app.model.value.OrderStatusPoller

/**
 * Returns the order id when the status poll reports the order completed, and null otherwise.
 */
class VerifyReceiptLambda(
    val owner: HuaweiPayClient,
    val orderId: String,
    val productId: String,
) {
    suspend operator fun invoke(): String? {
        // The restore record saved for this order before its receipt was reported, if any.
        val data = owner.restoreStore.observeRecords().first().firstOrNull { it.orderId == orderId }
        // Missing restore data leaves purchasePlan and productId empty. The third field is
        // this lambda's own productId.
        val paymentStatusData = HuaweiReceiptData(
            data?.purchasePlan ?: "",
            data?.productId ?: "",
            productId
        )
        val order = OrderStatusPoller(HuaweiReceiptStatusProducer(paymentStatusData)).awaitOrderStatus()
        // A null order or any status other than COMPLETED yields null.
        return if (order != null && order.status == Order.Status.COMPLETED) order.orderId else null
    }
}
