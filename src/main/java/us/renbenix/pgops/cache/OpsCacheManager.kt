package us.renbenix.pgops.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The ops client's cache (the role that the merged name
 * `com.google.android.gms.measurement.internal.f_2` plays for the ops client, `q_2(5)`): the
 * local store ([b]), the scope its reads and writes run in ([c]) and the in-memory copy of the
 * stored category versions ([d_2], key to value). The start assigns the store's DataStore and
 * reads it into [d_2] (DataStoreReader); each category digest saves its versions
 * (CacheSaveCoroutine).
 */
class OpsCacheManager {
    @JvmField
    val b = OpsLocalCacheStore()

    @JvmField
    val c = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val d_2 = LinkedHashMap<String, String>()
}
