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

/** A tool of the layer tools bar. */
typealias LayerFunction = LayerFunctionType

/** The track state whose current layer the tools bar offers its tools for. */
typealias LayerEditEvent = TrackUiState

/** The opened group as the layer tools read it: its navigator, null at the root. */
class CompositionFocus(val currentComposition: app.composition.CompositionNavigatorUi?)
