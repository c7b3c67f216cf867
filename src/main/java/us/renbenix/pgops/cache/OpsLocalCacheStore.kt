/*
 * Holds the Preferences DataStore for the ops cache.
 */
package us.renbenix.pgops.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import us.renbenix.pgops.interfaces.ILocalCache

class OpsLocalCacheStore : ILocalCache {
    internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "ops_local_cache")
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataStore: DataStore<Preferences>
}
