/*
 * Emits a single empty list to whichever collector it receives.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

class EmptyListEmitter {
    suspend operator fun <T> invoke(collector: FlowCollector<List<T>>) {
        collector.emit(emptyList())
    }
}
