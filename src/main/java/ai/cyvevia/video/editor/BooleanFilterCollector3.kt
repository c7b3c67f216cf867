package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value to the non-null downstream without filtering any out.
 */
class BooleanFilterCollector3<T : Boolean>(private val downstream: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Every value is passed on; a null value fails.
        downstream.emit(value!!)
    }
}
