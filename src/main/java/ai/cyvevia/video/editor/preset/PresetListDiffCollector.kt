package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.flow.FlowCollector

class PresetListDiffCollector(private val collector: FlowCollector<List<LocalPreset>>,private val viewModel:PresetPanelImportViewModel) : FlowCollector<List<LocalPreset>> {
    override suspend fun emit(value: List<LocalPreset>) {
        // Must be read before the overwrite below; throws if pagedPresets is still null.
        val oldPresets=viewModel.pagedPresets!!
        viewModel.pagedPresets = value
        // Only the presets that were not in the previous list are passed on
        val addedPresets = value - oldPresets.toSet()
        // Presets dropped from the list are never reported.
        collector.emit(addedPresets)
    }
}
