/*
 * Maps each emitted list to whether it is non-empty and forwards that Boolean downstream.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(value.isNotEmpty())
    }
}
