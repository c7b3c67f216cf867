/*
 * Splits the ids into comma-joined groups, fetches every group in parallel on the IO dispatcher,
 * and returns their results in group order.
 */
package us.renbenix.pgops.delegate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class MaterialAggregator(val ids: ArrayList<*>) {
    // Requests the ids in batches of 100 concurrently and waits for all batches
    suspend fun aggregate() = withContext(Dispatchers.IO) {
        val requests = ArrayList<Deferred<Any?>>()
        // For example, 250 ids make groups of 100, 100 and 50, so three fetches run; no ids give
        // an empty result.
        ids.chunked(100).map { chunk ->
            val joined = chunk.joinToString(",") { "$it" }
            requests.add(async { OperationalActivityFetcher(joined).fetch() })
        }
        requests.awaitAll()
    }
}
