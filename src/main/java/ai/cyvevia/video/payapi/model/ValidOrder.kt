/*
 * An Order that always carries a non-null Status.
 */
package ai.cyvevia.video.payapi.model

data class ValidOrder(
    val orderId: String,
    val status: Order.Status
) :
    Order
