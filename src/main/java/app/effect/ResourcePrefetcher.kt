/*
 * Prefetches both material positions when the stored effect package looks outdated, then fetches
 * and syncs effect resources, then filter resources, into the repository.
 */
package app.effect

import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.EffectResourceType

class ResourcePrefetcher(
    private val repository: EffectRepositoryImpl,
) {
    suspend fun prefetch() {
        val remoteDataSource = repository.remoteDatasource
        val effectPackage = repository.opsEffectPackageDao.getOpsEffectPackageByType(
            EffectResourceType.Effect.type
        )
        // Missing or outdated stored package: clear the cached effect and filter resources
        if (effectPackage?.clientVersion != "20241101") {
            remoteDataSource.prefetchPosition(MaterialPositionType.Effect.code)
            remoteDataSource.prefetchPosition(MaterialPositionType.Filter.code)
        }
        // A missing result stops the prefetch
        remoteDataSource
            .fetchEffectResources(EffectResourceType.Effect)
            .let {
                // This return leaves prefetch itself, so a null effect fetch also skips the filter
                // fetch and sync.
                repository.syncEffectPackages(it ?: return, EffectResourceType.Effect)
            }
        remoteDataSource
            .fetchEffectResources(EffectResourceType.Filter)
            .let {
                repository.syncEffectPackages(it ?: return, EffectResourceType.Filter)
            }
    }
}
