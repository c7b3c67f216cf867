/*
 * Writes the fixed integer 2 under one preference key inside a DataStore edit, leaving every other
 * key untouched.
 */
package devtools.settings

import settings.LogTags
import ai.cyvevia.video.devtools.DevToolsFragment
import androidx.datastore.preferences.core.edit

suspend fun SetIntValueTwo(fragment: `DevToolsFragment`) {
    (LogTags.QA_PERFORMANCE_TAG)
    DataStoreProvider.getDataStore2(fragment.requireContext()).edit { preferences ->
        preferences[`TestPreferencesKeys`.IMPORT_LOADING] = 2
    }
}
