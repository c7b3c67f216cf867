package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

import us.renbenix.cyvevia.repository.project.CompositionEvent

/** Maps each composition event to the layer list of its composition (null when the
 *  event or its composition is missing) and emits it downstream. */
class CompositionFlowMapper(
    private val downstream: FlowCollector<List<*>?>,
) : FlowCollector<CompositionEvent?> {
    override suspend fun emit(value: CompositionEvent?) {
        val layers: List<*>? = value?.getComposition()?.layers
        // A missing event or composition is emitted as null rather than skipped, so downstream
        // receives one value per event.
        downstream.emit(layers)
    }
}
