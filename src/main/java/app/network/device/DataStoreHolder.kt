/*
 * Declares a single preferences DataStore named pg-network on Context and exposes it through
 * pgNetworkDataStore.
 */
package app.network.device

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal abstract class DataStoreHolder {
    companion object {
        const val PLATFORM_ANDROID = "Android"
    }
}
/**
 * The delegate keeps one store per process for this name, so every Context returns the same
 * instance.
 */
private val Context.pgnDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "pg-network",
)

internal fun pgNetworkDataStore(context: Context) = context.pgnDataStore
