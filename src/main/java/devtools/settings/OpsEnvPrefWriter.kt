/*
 * Maps the checked ops environment radio button to an Int and saves it under the given key, in the
 * DataStore from DevConfigStore.getDataStore2.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import ai.cyvevia.video.devtools.R

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * 将选中的 ops 环境单选按钮换算为 0–4 的序号，写入 DevConfig 的 DataStore。
 */
class OpsEnvPrefWriter(
    private val fragment: DevToolsFragment,
    private val key: Preferences.Key<Int>,
) {
    suspend fun write(viewId: Int) {
        DevConfigStore.getDataStore2(fragment.requireContext()).edit { prefs ->
            prefs[key] = when (viewId) {
                // Only ops_env_1 to ops_env_4 map to their own number. Any other id, including
                // ops_env_0 or an unrelated value, is stored as 0.
                R.id.ops_env_1 -> 1
                R.id.ops_env_2 -> 2
                R.id.ops_env_3 -> 3
                R.id.ops_env_4 -> 4
                else -> 0
            }
        }
    }
}
