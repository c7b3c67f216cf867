/*
 * Gives every Context access to one preferences DataStore file named preset_data_store.
 */
package ai.cyvevia.video.editor.preset

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(name = "preset_data_store")
