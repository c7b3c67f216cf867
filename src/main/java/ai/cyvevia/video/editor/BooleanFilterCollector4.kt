/*
 * Passes every Boolean on to the downstream collector unchanged, without filtering.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector4(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = downstream.emit(value)
}
