package us.renbenix.pgops.cache

import ai.cyvevia.video.editor.DelegatingFlow
import app.collect.StateCollector
import com.google.android.gms.measurement.internal.f_2

class DataStoreReader(private val binding: f_2) {
    /**
     * binding.b must be an OpsLocalCacheStore, or the cast throws before collection starts.
     */
    suspend fun read() {
        DelegatingFlow((binding.b as OpsLocalCacheStore).dataStore.data, 21).collect(StateCollector(binding, 17))
    }
}
