package ai.cyvevia.video.vip.purchase

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each status event Triple to its third component and passes it downstream.
 */
class MapToStringCollector(private val downstream: FlowCollector<String>) : FlowCollector<Triple<*, *, String>> {
    override suspend fun emit(value: Triple<*, *, String>) {
        downstream.emit(value.third)
    }
}
