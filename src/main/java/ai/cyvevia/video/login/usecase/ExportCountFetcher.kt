/*
 * Queries the free export balance for the "export" kind and returns its amount; runCatching turns
 * any thrown failure, or a null result, into 0.
 */
package ai.cyvevia.video.login.usecase

import ai.video.cyvevia.api.export.data.ExportCountBalanceQueryParam
import api.ApiHolder
import kotlinx.coroutines.CoroutineScope

class ExportCountFetcher : suspend (CoroutineScope) -> Int {
    override suspend operator fun invoke(scope: CoroutineScope): Int {
        val result = runCatching {
            ApiHolder.exportCountForFreeApi.exportCountBalance(ExportCountBalanceQueryParam("export"))
        }
        return result.getOrNull()?.amount ?: 0
    }
}
