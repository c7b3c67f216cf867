/*
 * Saves one checkbox state under the given Boolean key, in the DataStore that
 * DevConfigStore.getDataStore2 returns for the fragment's context.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 将开关状态写入 DevConfig 的 DataStore。
 */
class BooleanPrefWriter(
    private val fragment: DevToolsFragment,
    private val pref: Preferences.Key<Boolean>,
) {
    suspend fun write(isChecked: Boolean) {
        // requireContext throws if the fragment is not attached, so write must only run while it
        // is attached.
        DevConfigStore.getDataStore2(fragment.requireContext()).edit { prefs ->
            prefs[pref] = isChecked
        }
    }

}
