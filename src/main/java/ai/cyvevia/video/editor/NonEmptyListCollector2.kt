/*
 * Turns each emitted list into a flag for whether it has elements and forwards that flag.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector2(private val collector: FlowCollector<Boolean>) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        // Both null and empty lists give false.
        val isNotEmptyList = if(value.isNullOrEmpty()) false else true
        collector.emit(isNotEmptyList)
    }
}
