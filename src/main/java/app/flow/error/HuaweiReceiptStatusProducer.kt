/*
 * Supplies an order status for a Huawei receipt, keyed by the receipt's product id. It asks the
 * order API to recover the receipt and wraps the returned order id and parsed status in a
 * DoubtfulOrder.
 */
package app.flow.error

import ai.cyvevia.video.payapi.OrderStatusVerifier
import ai.cyvevia.video.payapi.model.DoubtfulOrder
import ai.cyvevia.video.payapi.model.Order
import ai.video.cyvevia.api.order.data.HuaweiReceiptData
import api.ApiHolder

class HuaweiReceiptStatusProducer(private val receiptData: HuaweiReceiptData) :
    OrderStatusVerifier.OrderStatusProducer {
    override val key: String
        get() = receiptData.productID

    override suspend fun produceStatus(): DoubtfulOrder {
        // The !! throws a NullPointerException when the recovery call returns null, so the caller
        // gets an exception instead of a status.
        ApiHolder.orderApi.recoveryHuaweiReceipt(receiptData)!!.run {
            return DoubtfulOrder(orderId, Order.Status.parseStatus(status))
        }
    }
}
