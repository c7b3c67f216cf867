/*
 * Adapts a collector of composition events into a Boolean stream, forwarding only each loaded
 * event's success flag downstream.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.cyvevia.repository.project.CompositionEvent

class CompositionLoadedMapper(val delegate: FlowCollector<Boolean>) : FlowCollector<CompositionEvent> {

    override suspend fun emit(value: CompositionEvent) {
        // Any event other than CompositionLoaded makes this cast throw ClassCastException.
        val event = value as CompositionEvent.CompositionLoaded
        val isSuccessful = event.isSucceed

        delegate.emit(isSuccessful)
    }
}
