/*
 * Repeatedly asks a producer for an order's status until it reports a non-null one, then wraps the
 * order id and status in a ValidOrder. Attempts are capped at eight and the whole wait at 60
 * seconds, with a growing pause after each empty answer. A mutex makes concurrent callers take
 * turns, and timeouts and exceptions are absorbed so callers get null instead of an error.
 */
package app.model.value

import ai.cyvevia.video.payapi.OrderStatusVerifier
import ai.cyvevia.video.payapi.model.ValidOrder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

class OrderStatusPoller(
    private val producer: OrderStatusVerifier.OrderStatusProducer
) {
    /**
     * A second caller suspends here until the first caller's poll, which can run close to a
     * minute, completes.
     */
    private val mutex = Mutex()
    suspend fun awaitOrderStatus(): ValidOrder? {
        return mutex.withLock {
            // Refs carry the found order and the attempt count out of the timeout lambda.
            val status = Ref.ObjectRef<ValidOrder>()
            val loopIteration = Ref.IntRef()
            val result = kotlin.runCatching {
                withTimeout(
                    60_000L
                ) {
                    while (loopIteration.element < 8) {
                        val order = producer.produceStatus()
                        val orderStatus = order.status
                        orderStatus.toString()
                        if (orderStatus != null) {
                            status.element = ValidOrder (
                                orderId = order.orderId,
                                status = orderStatus
                            )
                            // Leaves only the timeout block, so the method goes on to return the
                            // stored order.
                            return@withTimeout
                        } else {
                            // Back off by the Fibonacci number of the current attempt (1, 1, 2, 3, 5, ...)
                            val attempt = loopIteration.element
                            // Pauses for attempts 0 to 7 come out as 1, 1, 2, 3, 5, 8, 13 and 21
                            // seconds, 54 in total, so the 60 second limit is hit only when the
                            // producer itself is slow.
                            var fibonacci = 1
                            if (attempt > 1) {
                                var previous = 1
                                var current = 1
                                for (index in 2..attempt) {
                                    fibonacci = previous + current
                                    previous = current
                                    current = fibonacci
                                }
                            }
                            val elapsedTime = 1000L * fibonacci
                            loopIteration.element++
                            delay(elapsedTime)
                        }
                    }
                }
            }
            // Neither branch rethrows, so any failure ends with status still null.
            result.onFailure {
                when (it) {
                    is TimeoutCancellationException -> {
                        producer.key
                    }
                    else -> {
                        producer.key
                        it.toString()
                    }
                }
            }
            // Null when all eight answers lacked a status or the poll failed.
            status.element
        }
    }
}
