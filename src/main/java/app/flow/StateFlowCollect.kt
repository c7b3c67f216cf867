/*
 * Forwards StateFlow values to the collector; because a StateFlow never completes, run returns
 * only through cancellation.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class StateFlowCollect<T>(private val stateFlow: StateFlow<T>, private val collector: FlowCollector<T>) {
    suspend fun run() {
        stateFlow.collect(collector)
    }
}
