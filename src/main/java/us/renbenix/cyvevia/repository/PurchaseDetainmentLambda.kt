/*
 * Fetches purchase detainment info through the repository's network datasource, keeps only the
 * first entry, and when one exists saves it with SavePurchaseDetainmentLambda on the repository's
 * frameProvider dispatcher.
 */
package us.renbenix.cyvevia.repository

import app.curve.transform.DetainmentRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PurchaseDetainmentLambda(
    private val repository: DetainmentRepositoryImpl
) {

    suspend operator fun invoke() {
        // Any exception from the fetch or the casts, or an empty list, gives null, and then
        // nothing is saved.
        val info = runCatching {
            (repository.projectManageRepository as CyveviaNetworkDatasource)
                .fetchPurchaseDetainments()
                .let { it as List<*> }.firstOrNull() as PurchaseDetainmentInfo?
        }.onFailure { it.message }.getOrNull()
        info?.let {
            withContext(repository.frameProvider as CoroutineDispatcher) {
                SavePurchaseDetainmentLambda(repository, it)()
            }
        }
    }
}
