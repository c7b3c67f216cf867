package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import layerfunction.createLayerFunctions

class LayerStateCollector(
    val downstream: FlowCollector<List<LayerFunction>?>,
    val viewModel: EditorViewModel
) : FlowCollector<LayerEditEvent?> {
    /**
     * A null event emits null downstream. Otherwise the current layer's functions are emitted,
     * built against the composition, which may itself be null.
     */
    override suspend fun emit(value: LayerEditEvent?) {
        var result: List<LayerFunction>? = null
        if (value != null) {
            val composition = viewModel.compositionState.value?.currentComposition
            result = value.currentLayer.createLayerFunctions(composition)
        }

        downstream.emit(result)
    }
}
