package us.renbenix.pgops.cache

import ai.cyvevia.video.editor.DelegatingFlow

class DataStoreReader(private val opsCache: OpsCacheManager) {
    suspend fun read() {
        // The stored entries go into the in-memory map as StateCollector's map merge (kind 17) puts
        // them; that merged collector waits on other parts of the program.
        DelegatingFlow(opsCache.localStore.dataStore.data, 21).collect { opsCache.cachedVersions.putAll(it as Map<String, String>) }
    }
}
