/*
 * Keeps an in-memory map of blend modes keyed by type, fills it from a built-in datasource, and
 * answers lookups from that map. getDefaultBlendMode must run first, because until then every
 * query sees an empty cache. One Mutex guards every read and the reload, so a query never sees a
 * half-rebuilt map.
 */
package app.blendmode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.cyvevia.video.builtindatasource.BuiltInBlendModeDatasource
import us.renbenix.cyvevia.repository.blendmode.BlendModeRepository

class BlendModeRepositoryImpl(
    private val builtInBlendModeDatasource: BuiltInBlendModeDatasource
) : BlendModeRepository {

    private val blendModeCache = LinkedHashMap<Int, BlendMode>()
    private val mutex = Mutex()

    override suspend fun getAllBlendModes(): List<BlendModeCategory> {
        mutex.withLock {
            return withContext(Dispatchers.IO) {
                // Sorted by category, giving one BlendModeCategory per distinct category in ascending
                // order; an empty cache gives an empty list.
                val ret = sortedMapOf<Int, BlendModeCategory>()
                blendModeCache.forEach { (t, u) ->
                    (u.category).apply {
                        val temp = ret.getOrPut(this) {
                            BlendModeCategory(this)
                        }
                        ret[this] = temp
                    }
                }
                return@withContext ret.values.toList()
            }
        }
    }

    // Reloads the cache from the built-in datasource; true when any blend mode was loaded.
    override suspend fun getDefaultBlendMode(): Boolean {
        mutex.withLock {
            val list = builtInBlendModeDatasource.loadBlendModes()

            // Clearing first makes each reload replace the earlier contents rather than merge with
            // them.
            blendModeCache.clear()
            // Entries are keyed by type, so if two loaded entries share a type, only the later one
            // stays, in the first one's insertion position.
            list.map { blendModeApi ->
                blendModeCache[blendModeApi.type.toInt()] =
                    BlendMode(blendModeApi.type.toInt(), blendModeApi.id, blendModeApi.name, blendModeApi.opacity, blendModeApi.enable, blendModeApi.category)
            }
            return blendModeCache.isNotEmpty()
        }
    }

    override suspend fun getBlendModeByType(type: Int): BlendMode? {
        mutex.withLock {
            return blendModeCache[type]
        }
    }

    override suspend fun getBlendModeIndex(category: Int): List<BlendMode> {
        mutex.withLock {
            // Scans every cached mode and keeps the LinkedHashMap order. An unknown category gives
            // an empty list.
            return blendModeCache.filter {
                it.value.category == category
            }.values.toList()
        }
    }
}
