package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Emits the index of the selected preset in the current preset list, or -1.
 */
internal class SelectedPresetIndexCollector(
    private val collector: FlowCollector<Int>,
    private val fragment: PresetPanelImportFragment,
) : FlowCollector<Triple<String?, Int?, String?>> {
    override suspend fun emit(value: Triple<String?, Int?, String?>) {
        // Takes one snapshot of the current data list rather than following later changes.
        val presets = fragment.pageViewModel.dataList.first()
        // Matches on the third element. A null list or no match yields -1.
        val itemIndex = presets?.indexOfFirst { it.id == value.third } ?: -1
        collector.emit(itemIndex)
    }
}
