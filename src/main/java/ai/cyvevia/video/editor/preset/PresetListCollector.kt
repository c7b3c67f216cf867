/*
 * Forwards each preset list to the wrapped collector after adjusting the items that the current
 * layer is too short for.
 */
package ai.cyvevia.video.editor.preset

import app.editor.timeline.PresetItemUIData
import kotlinx.coroutines.flow.FlowCollector

internal class PresetListCollector(
    private val collector: FlowCollector<List<PresetItemUIData>>,
    private val viewModel: AbstractPresetPageViewModel,
) : FlowCollector<List<PresetItemUIData>> {
    override suspend fun emit(value: List<PresetItemUIData>) {
        val mappedData = value.map {
            // Items are copied, not mutated. With layerFrameCount 10 and minFrameCount 12,
            // isFreeLimit becomes false, while equal counts leave the item unchanged.
            if (viewModel.layerFrameCount < it.minFrameCount) it.copy(isFreeLimit = false)
            else it
        }
        collector.emit(mappedData)
    }
}
