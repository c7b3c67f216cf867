/*
 * Holds a default URL and, on construction, starts a coroutine on the main dispatcher that may
 * replace it with one fetched from the repository.
 */
package h3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.renbenix.cyvevia.repository.RemoteFirstFetcher

class OperationUrlFetcher(private val operationRepository: RemoteFirstFetcher) {
    var url = "https://h5.example/ugc-v3-h5/index.html#/user?source=edit"
        private set

    init {
        CoroutineScope(Dispatchers.Main).launch { fetchUrl() }
    }

    // Replaces the default URL with a non-blank one from the repository; failures keep the current one.
    public suspend fun fetchUrl() {
        try {
            val result = operationRepository.fetchFirst()
            try {
                // A result that is not a String throws on this cast and is swallowed, leaving url
                // unchanged.
                val str = result as String?
                if (!str.isNullOrBlank()) {
                    url = str
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }
}
