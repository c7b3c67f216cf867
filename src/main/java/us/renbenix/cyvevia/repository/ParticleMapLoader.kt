/*
 * Rebuilds the repository cache under its mutex: it reads saved particles or falls back to the
 * built-in set from the particle directory, keeps only default texture names, sorts them with
 * IndexedComparator and stores the result.
 */
package us.renbenix.cyvevia.repository

import java.io.File
import kotlinx.coroutines.sync.withLock
import app.model.ParticlePackage
import app.database.adapter.IndexedComparator

// 加载 Map
internal class ParticleMapLoader(private val repository: ParticleRepositoryImpl) {
    suspend operator fun invoke(): Boolean {
        // Holding the mutex keeps this rebuild from interleaving with path lookups that lock the
        // same mutex.
        repository.mutex.withLock {
            // 从本地数据源 saveParticle 加载数据，为空则调用内置数据源的 loadParticle 作为兜底方案
            val resources = linkedMapOf<String, ParticlePackage>()
            // The built-in source is read only when the saved map is empty.
            repository.localDatasource.saveParticle()
                .ifEmpty {
                    val source = repository.builtInDatasource
                        .loadParticle(File(repository.localDatasource.getParticleDir()))
                    source
                }
                .forEach { (key, value) ->
                    resources[key] = ParticlePackage(key, value)
                }
            // 默认的预设材质包
            val defaultData = linkedMapOf<String, ParticlePackage>()
            for ((key, value) in resources) {
                // Entries whose names are not in DEFAULT_TEXTURE_NAMES are dropped even if they
                // loaded successfully.
                if (key in ParticleRepositoryImpl.DEFAULT_TEXTURE_NAMES) {
                    defaultData[key] = value
                }
            }
            // 排序后缓存在 cache
            defaultData
                .toSortedMap(comparator = IndexedComparator(9))
                .apply { repository.cache = this }

            // Returns false when no loaded key is a default name; in that case the cache has still
            // been replaced with an empty map.
            return repository.cache.isNotEmpty()
        }
    }
}
