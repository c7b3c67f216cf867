/*
 * Handles each flow value in one of three ways, chosen by mode. Mode 0 passes an applied item and
 * its data to the panel callback. Mode 1 shows a toast. Any other mode reads the value as a
 * selection index.
 */
package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.model.PresetAbnormal
import ai.cyvevia.video.editor.preset.model.PresetSelectedState
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.editor.timeline.PresetItemUIData
import ai.cyvevia.video.editor.preset.model.Unselected
import us.renbenix.cyvevia.repository.preset.model.PresetData

class PresetEventCollector(private val scope: CoroutineScope, private val fragment: BasePresetPageFragment, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> { val data = value as Pair<PresetItemUIData, PresetData>; fragment.viewModel.presetPanelCallback.onPresetApplied(data.first, data.second) }
            // The toast text is fixed and does not depend on the emitted value.
            1 -> { val abnormal = value as PresetAbnormal; val context = fragment.requireContext(); ToastUtils.showToast(context, getStringRes(R.string.str_apply_preset_abnormal, fragment.requireContext())) }
            else -> {
                val idx = (value as Number).toInt()
                // A negative index clears the current selection instead of selecting an item.
                if (idx < 0) {
                    val items = fragment.pageViewModel.dataList.value as List<PresetItemUIData>
                    var i = -1; var n = 0
                    // Finds the first Selected item, so Selected at position 2 gives i = 2; with
                    // none, i stays -1.
                    while (true) { if (n == items.size) break; if (items[n].selectedState is PresetSelectedState.Selected) {i = n; break}; n++ }
                    val loader = fragment.pageViewModel.presetLoader
                    loader.updateSelection(i, Unselected.INSTANCE)
                } else {
                    // A non-negative index selects through the page view model without forcing a
                    // preview.
                    fragment.pageViewModel.onPresetSelected(idx, forcePreview = false)
                }
            }
        }
    }
}
