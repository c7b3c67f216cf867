package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.project.CompositionEvent

/**
 * Bridges composition events to layer indexes for the wrapped collector. Every event produces
 * exactly one emit.
 */
class LayerIndexCollector(
    val collector: FlowCollector<Int?>,
    val viewModel: EditorViewModel
) : FlowCollector<CompositionEvent?> {
    override suspend fun emit(value: CompositionEvent?) {
        val composition = value?.composition
        // A null event, or one without a composition, forwards null rather than skipping the emit.
        val layerIndex = if (composition != null) {
            // The same count as kotlin.collections' j, whose class the sandbox loads outside the app's loader.
            us.renbenix.unityae.compositionFrameCount(composition, viewModel.fps2)
        } else null
        collector.emit(layerIndex)
    }
}
