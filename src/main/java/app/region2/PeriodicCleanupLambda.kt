/*
 * Waits a clamped number of hours, then on the main dispatcher clears the shared region cache and
 * calls the stored region callback.
 */
package app.region2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// 延迟指定的小时数（1~168）后清空缓存并回调
class PeriodicCleanupLambda(private val interval: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Out-of-range values are clamped: 0 becomes 1 hour and 500 becomes 168, giving 168 * 3600
        // * 1000L = 604,800,000 ms.
        delay(interval.coerceIn(1, 168) * 3600 * 1000L)
        withContext(Dispatchers.Main) {
            RegionRepository.cachedRegionValue = null
            RegionRepository.regionApi?.invoke()
        }
    }
}
