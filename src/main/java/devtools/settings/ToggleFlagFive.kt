/*
 * Stores the caller's enabled value under one boolean preference key, overwriting the previous
 * value in a single DataStore edit.
 */
package devtools.settings

import settings.LogTags
import ai.cyvevia.video.devtools.DevToolsFragment
import androidx.datastore.preferences.core.edit

suspend fun ToggleFlagFive(fragment: `DevToolsFragment`, enabled: `Boolean`) {
    (LogTags.QA_PERFORMANCE_TAG)
    DataStoreProvider.getDataStore2(fragment.requireContext()).edit { preferences ->
        preferences[`TestPreferencesKeys`.CLASS_ID_SETS] = enabled
    }
}
