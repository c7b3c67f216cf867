package us.renbenix.pgops.cache

import ai.cyvevia.video.editor.DelegatingFlow
import us.renbenix.pgops.cache.OpsCacheManager as f_2

class DataStoreReader(private val binding: f_2) {
    /**
     * binding.b must be an OpsLocalCacheStore, or the cast throws before collection starts.
     */
    suspend fun read() {
        // The stored entries go into the in-memory map as StateCollector's map merge (kind 17) puts
        // them; that merged collector waits on other parts of the program.
        DelegatingFlow((binding.b as OpsLocalCacheStore).dataStore.data, 21).collect { binding.d_2.putAll(it as Map<String, String>) }
    }
}
