/*
 * Passes only CompositionLoadedEvent values on to the downstream collector; every other
 * CompositionEvent is dropped without emitting anything.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.project.CompositionEvent
import us.renbenix.cyvevia.repository.project.CompositionLoadedEvent

internal class CompositionEventFilter(
    private val downstream: FlowCollector<CompositionEvent>
) : FlowCollector<CompositionEvent> {
    override suspend fun emit(value: CompositionEvent) {
        when (value) {
            is CompositionLoadedEvent -> downstream.emit(value)
            else -> Unit
        }
    }
}
