package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow is cold, so the block reruns on each collect, and collect returns only after its child
 * coroutines finish.
 */
public fun <T> collecting(block: suspend (CoroutineScope, FlowCollector<T?>) -> Unit): Flow<T?> {
    return object : Flow<T?> {
        // Each collection runs the block in its own scope with the collector.
        override suspend fun collect(collector: FlowCollector<T?>) {
            coroutineScope { block(this, collector) }
        }
    }
}
