package Y0

import app.model.OperationActivity
import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import kotlin.coroutines.cancellation.CancellationException

class SharedProjectFetcher(
    private val remoteSource: CloudRepositoryImpl
) {
    private var cachedProject: OperationActivity? = null

    /**
     * Only a non-null first result is cached. Null results and any exception other than cancellation,
     * including a failed cast, return null and retry on the next call.
     */
    suspend fun fetchSharedProject(): OperationActivity? {
        return try {
            cachedProject ?: run {
                val newProject = ((remoteSource.second as CyveviaNetworkDatasource).fetchPreinstallOperations() as List<*>)
                    .firstOrNull() as OperationActivity?
                // 只缓存非空结果
                if (newProject != null) {
                    cachedProject = newProject
                }
                newProject
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
