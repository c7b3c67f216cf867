/*
 * Gives every Context one shared preferences DataStore backed by the file named web_cache.
 */
package ai.cyvevia.video.playground

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "web_cache"
)
