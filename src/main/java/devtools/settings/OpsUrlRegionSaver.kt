/*
 * Returns a suspend block that, once a coroutine runs it, saves the checked region radio id as an
 * index from 0 to 2 in the dev-tools data store.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import ai.cyvevia.video.devtools.R
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal fun OpsUrlRegionSaver(fragment: DevToolsFragment, region: Int): suspend CoroutineScope.() -> Unit = {
    fragment.requireContext().devToolsDataStore.edit {
        // Any unmatched id saves 0.
        val regionInt = when (region) {
            R.id.ops_url_region_0 -> 0
            R.id.ops_url_region_1 -> 1
            R.id.ops_url_region_2 -> 2
            else -> 0
        }
        it.SetOpsUrlRegionPref(regionInt)
    }
}
