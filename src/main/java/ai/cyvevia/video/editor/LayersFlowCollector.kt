/*
 * Maps each emitted layer to its effects list, and emits null downstream for a null layer.
 */
package ai.cyvevia.video.editor

import app.timeline2.Effect
import app.timeline2.Layer2
import kotlinx.coroutines.flow.FlowCollector

class LayersFlowCollector(private val downstream: FlowCollector<List<Effect>?>) : FlowCollector<Layer2?> {

    override suspend fun emit(value: Layer2?) {
        downstream.emit(value?.effects)
    }
}
