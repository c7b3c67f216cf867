/*
 * Holds the OrderStatusProducer contract: a key plus a suspending call yielding a DoubtfulOrder.
 */
package ai.cyvevia.video.payapi

import ai.cyvevia.video.payapi.model.DoubtfulOrder

interface OrderStatusVerifier {

    interface OrderStatusProducer {
        val key: String
        suspend fun produceStatus(): DoubtfulOrder

    }
}
