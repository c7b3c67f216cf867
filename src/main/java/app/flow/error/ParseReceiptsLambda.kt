/*
 * Turns raw Huawei receipt JSON strings into (orderId, receipt) pairs, keeping each original
 * string next to the order id parsed from it.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.internal.InAppPurchaseData
import kotlinx.coroutines.CoroutineScope

class ParseReceiptsLambda(
    private val scope: CoroutineScope,
    private val receipts: List<String>,
    private val client: HuaweiPayClient
) {
    suspend fun run(): List<Pair<String, String>> {
        // mapNotNull drops any receipt whose parse throws or yields null, so the output can be
        // shorter than the input; order is kept.
        return receipts.mapNotNull {
            val inAppPurchaseData = runCatching {
                client.moshi.adapter(InAppPurchaseData::class.java).fromJson(it)
            }.onFailure { error ->
                error.toString()
            }.getOrNull()
            inAppPurchaseData?.let { data -> Pair(data.orderId, it) }
        }
    }
}
