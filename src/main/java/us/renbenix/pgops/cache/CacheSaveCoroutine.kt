/*
 * Saves a batch of cache versions, first into the manager's in-memory map and then into its
 * DataStore in a single edit.
 */
package us.renbenix.pgops.cache

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

class CacheSaveCoroutine(
    private val opsCache: OpsCacheManager,
    private val newCachedState: LinkedHashMap<String, String>,
) {
    suspend fun save() {
        // If the edit below fails, the in-memory map already holds the new values.
        opsCache.cachedVersions.putAll(newCachedState)
        opsCache.localStore.dataStore.edit { cache ->
            newCachedState.forEach { pair ->
                cache[stringPreferencesKey(name = pair.key)] = pair.value
            }
        }
    }
}
