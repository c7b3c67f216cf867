package us.renbenix.pgops.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The ops client's cache (the role that the merged name
 * `com.google.android.gms.measurement.internal.f_2` plays for the ops client, `CallbackAdapter(5)`): the
 * local store ([localStore]), the scope its reads and writes run in ([scope]) and the in-memory copy of the
 * stored category versions ([cachedVersions], key to value). The start assigns the store's DataStore and
 * reads it into [cachedVersions] (DataStoreReader); each category digest saves its versions
 * (CacheSaveCoroutine).
 */
class OpsCacheManager {
    @JvmField
    val localStore = OpsLocalCacheStore()

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val cachedVersions = LinkedHashMap<String, String>()
}
