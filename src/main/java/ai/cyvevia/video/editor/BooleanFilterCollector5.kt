/*
 * Forwards each value to the downstream collector, throwing NullPointerException when a null
 * arrives.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterCollector5(private val downstream: FlowCollector<Boolean?>) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        downstream.emit(value!!)
    }
}
