package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards a triple downstream only when its first component is true.
 */
class FilteringCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Triple<*, *, *>> {
    override suspend fun emit(value: Triple<*, *, *>) {
        // The first component must be a non-null Boolean, or the cast throws.
        if (value.first as Boolean) downstream.emit(value)
    }
}
