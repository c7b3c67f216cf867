package us.renbenix.pgops.cache

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import us.renbenix.pgops.cache.OpsCacheManager as f_2

class CacheSaveCoroutine(
    private val binding: f_2,
    private val newCachedState: LinkedHashMap<String, String>,
) {
    /**
     * The in-memory map is updated before the disk write, so it holds the new entries even if edit
     * fails. Existing keys are overwritten.
     */
    suspend fun save() {
        (binding.d_2 as LinkedHashMap<String, String>).putAll(newCachedState)
        (binding.b as OpsLocalCacheStore).dataStore.edit { cache ->
            newCachedState.forEach { pair ->
                cache[stringPreferencesKey(name = pair.key)] = pair.value
            }
        }
    }
}
