/*
 * Returns a suspend block that, when a coroutine runs it, saves which of nine virtual VIP state
 * radio buttons is checked, as an index from 0 to 8 in the dev-tools data store.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import ai.cyvevia.video.devtools.R
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

// Maps the checked radio button id to the stored state index.
internal fun VirtualVipStateSaver(fragment: DevToolsFragment, virtualVipState: Int): suspend CoroutineScope.() -> Unit = {
    fragment.requireContext().devToolsDataStore.edit {
        // Any other id is stored as 0, the same as the first button.
        val virtualVipStateInt = when (virtualVipState) {
            R.id.virtual_vip_state_0 -> 0
            R.id.virtual_vip_state_1 -> 1
            R.id.virtual_vip_state_2 -> 2
            R.id.virtual_vip_state_3 -> 3
            R.id.virtual_vip_state_4 -> 4
            R.id.virtual_vip_state_5 -> 5
            R.id.virtual_vip_state_6 -> 6
            R.id.virtual_vip_state_7 -> 7
            R.id.virtual_vip_state_8 -> 8
            else -> 0
        }
        it.SetVirtualVipStatePref(virtualVipStateInt)
    }
}
