/*
 * Passes a radio group's selection change to one of four coroutine blocks on the main thread,
 * chosen by the construction index. The fragment and the checked id go with it.
 */
package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import android.widget.RadioGroup
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DevToolsRadioListener(private val fragment: DevToolsFragment, private val index: Int): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Indices outside 0..2 fall to EffectHistoryRecord. If the selection is cleared, checkedId
        // arrives as -1, unchanged.
        when (index) {
            0 -> MainScope().launch(block = VirtualVipStateSaver(fragment, checkedId))
            1 -> MainScope().launch(block = OpsUrlRegionSaver(fragment, checkedId))
            2 -> MainScope().launch(block = OpsUrlEnvSaver(fragment, checkedId))
            else -> MainScope().launch(block = EffectHistoryRecord(fragment, checkedId))
        }
    }
}
