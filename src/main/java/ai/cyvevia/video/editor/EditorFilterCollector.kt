package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

internal class EditorFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only Boolean values are expected here; anything else fails the cast.
        value as Boolean
        downstream.emit(value)
    }
}
