/*
 * Gives every Context one shared preferences DataStore, stored under the name "dev-configs".
 */
package devtools.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "dev-configs")
