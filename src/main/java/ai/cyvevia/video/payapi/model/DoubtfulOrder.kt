/*
 * An Order whose status is nullable, unlike ValidOrder's.
 */
package ai.cyvevia.video.payapi.model

data class DoubtfulOrder(
    val orderId: String,
    val status: Order.Status?
) :
    Order
