/*
 * Forwards every Boolean it receives, unchanged, to the downstream collector.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector2(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(value)
    }
}
