/*
 * Turns a flow of layers into a flow of their enable3D flags, and emits null downstream whenever
 * the layer is null.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import app.timeline2.Layer2

class LockedStateMapper(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Layer2?> {
    override suspend fun emit(value: Layer2?) {
        downstream.emit(value?.enable3D)
    }
}
