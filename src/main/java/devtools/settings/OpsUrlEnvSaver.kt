/*
 * Returns a suspend block that, once a coroutine runs it, stores the checked environment radio id
 * as an index from 0 to 3 in the dev-tools data store.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import ai.cyvevia.video.devtools.R
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal fun OpsUrlEnvSaver(fragment: DevToolsFragment, env: Int): suspend CoroutineScope.() -> Unit = {
    fragment.requireContext().devToolsDataStore.edit {
        // Any unmatched id stores 0, the same as the first button.
        val envInt = when (env) {
            R.id.ops_url_env_0 -> 0
            R.id.ops_url_env_1 -> 1
            R.id.ops_url_env_2 -> 2
            R.id.ops_url_env_3 -> 3
            else -> 0
        }
        it.SetOpsUrlEnvPref(envInt)
    }
}
