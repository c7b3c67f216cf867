/*
 * Writes a new random UUID string under one preference key, replacing whatever value it held
 * before.
 */
package devtools.settings

import settings.LogTags
import ai.cyvevia.video.devtools.DevToolsFragment
import androidx.datastore.preferences.core.edit
import java.util.UUID

suspend fun SaveSessionIdTwo(fragment: `DevToolsFragment`) {
    (LogTags.QA_PERFORMANCE_TAG)
    // The edit suspends until DataStore has persisted the new value.
    DataStoreProvider.getDataStore2(fragment.requireContext()).edit { preferences ->
        preferences[`TestPreferencesKeys`.BINDING_FACTORY] = UUID.randomUUID().toString()
    }
}
