package app.order

import ai.cyvevia.video.payapi.OrderStatusVerifier.OrderStatusProducer
import ai.cyvevia.video.payapi.model.DoubtfulOrder
import ai.cyvevia.video.payapi.model.Order
import app.api.ApiHolder

internal class OrderStatusFetcher(private val request: OrderRequest) : OrderStatusProducer {

    /**
     * The producer key is the order id itself.
     */
    override fun getKey(): String = request.orderId

    override suspend fun produceStatus(): DoubtfulOrder {
        val response = ApiHolder.orderApi.getOrderStatus(
            orderId = request.orderId,
        )
        // The raw status string is parsed here, and the result keeps the requested id rather than
        // any id from the response.
        val status = Order.Status.parseStatus(response.status)
        return DoubtfulOrder(request.orderId, status)
    }
}
