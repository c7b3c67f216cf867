/*
 * Flow collector that forwards each Boolean value unchanged to its downstream collector.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        return downstream.emit(value)
    }
}
