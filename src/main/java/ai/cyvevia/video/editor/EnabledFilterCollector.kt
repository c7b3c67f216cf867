/*
 * Passes a value downstream only when it is a TimeRemappingState whose time remapping view is
 * visible.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class EnabledFilterCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-null value of another type makes this cast throw.
        val state = value as TimeRemappingState?
        if (state != null && state.timeRemappingViewVisible) {
            downstream.emit(value)
        }
    }
}
