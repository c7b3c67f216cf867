/*
 * Verifies (orderId, receipt) pairs concurrently, with one async child per pair in the given
 * scope, and returns the non-null results in input order.
 */
package app.flow.error

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class VerifyReceiptsLambda(
    private val scope: CoroutineScope,
    private val purchases: List<Pair<String, String>>, // orderId to receipt
    private val client: HuaweiPayClient
) {
    /**
     * awaitAll rethrows a child's failure, so one failing verification fails the whole run.
     */
    suspend fun run() = purchases.map { (orderId, receipt) ->
        scope.async {
            VerifyReceiptLambda(client, orderId, receipt)()
        }
    }.awaitAll().filterNotNull()
}
