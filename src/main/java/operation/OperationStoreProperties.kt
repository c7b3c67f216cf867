/*
 * Declares one preferences DataStore on Context that holds the cached dialog configs and their
 * show counters.
 */
package operation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val OPERATION_STORE_NAME = "home_operation_dialog_config"
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    OPERATION_STORE_NAME
)
