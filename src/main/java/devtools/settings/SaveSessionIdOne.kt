/*
 * Writes a new random UUID string under one preference key, replacing the previous value each time
 * it runs.
 */
package devtools.settings

import settings.LogTags
import ai.cyvevia.video.devtools.DevToolsFragment
import androidx.datastore.preferences.core.edit
import java.util.UUID

suspend fun SaveSessionIdOne(fragment: `DevToolsFragment`) {
    (LogTags.QA_PERFORMANCE_TAG)
    // The fragment must be attached, because requireContext throws otherwise.
    DataStoreProvider.getDataStore2(fragment.requireContext()).edit { preferences ->
        preferences[`TestPreferencesKeys`.EFFECT_PACKAGE_INSERT_ADAPTER] = UUID.randomUUID().toString()
    }
}
