/*
 * Serves one item from a remote data source and keeps it in memory. Once a first item has been
 * cached, every later call returns it without a request.
 */
package app.network.fetch

import app.model.OperationActivity
import kotlin.coroutines.cancellation.CancellationException
import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource

class FirstItemFetcher(val remoteSource: CloudRepositoryImpl) {
    var cachedItem: OperationActivity? = null

    // Returns the cached item, or fetches the list and caches its first entry; any failure yields null
    suspend fun fetchFirst(): OperationActivity? = invoke()

    suspend operator fun invoke(): OperationActivity? {
        return try {
            // The early return leaves invoke with the cached value. An empty list caches nothing,
            // so the next call requests the list again.
            cachedItem?.also { return it }
            val items = (remoteSource.second as CyveviaNetworkDatasource).fetchSubmissionAddresses()
            val firstItem = items.firstOrNull()
            if (firstItem != null) {
                cachedItem = firstItem
                firstItem
            } else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
