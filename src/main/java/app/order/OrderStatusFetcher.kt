package app.order

import ai.cyvevia.video.payapi.OrderStatusVerifier.OrderStatusProducer
import ai.cyvevia.video.payapi.model.DoubtfulOrder
import ai.cyvevia.video.payapi.model.Order
import app.api.ApiHolder

internal class OrderStatusFetcher(private val request: OrderRequest) : OrderStatusProducer {

    /**
     * The producer key is the order id itself.
     */
    override val key: String get() = request.orderId

    override suspend fun produceStatus(): DoubtfulOrder {
        val response = ApiHolder.orderApi.getOrderStatus(
            orderId = request.orderId,
        )
        // The raw status string is parsed here, and the result keeps the requested id rather than
        // any id from the response. An empty response body leaves the status unknown (null).
        val status = response?.let { Order.Status.parseStatus(it.status) }
        return DoubtfulOrder(request.orderId, status)
    }
}
