/*
 * Wraps each Boolean received from the upstream flow in a BuiltinInitCompleteState and passes it
 * to the downstream collector.
 */
package ai.cyvevia.video.home

import app.project.state.BuiltinInitCompleteState
import kotlinx.coroutines.flow.FlowCollector

/** 将布尔值映射到状态对象的收集器 */
class BooleanMappingCollector(
    val downstream: FlowCollector<BuiltinInitCompleteState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(BuiltinInitCompleteState(value))
    }
}
