package billing

import ai.cyvevia.video.hwpay.internal.SimpleIap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Queries every product type in parallel and merges the purchase data lists.
internal suspend fun IapManager.queryAllProductTypes(
    scope: CoroutineScope,
    types: Set<SimpleIap.ProductType>
): List<String> {
    // Starts one query per type. Results follow the set's iteration order, and an empty set yields
    // an empty list.
    val list = types.map { t ->
        scope.async { this@queryAllProductTypes.querySubscriptions(t) }
    }
    return list.awaitAll().flatten()
}
