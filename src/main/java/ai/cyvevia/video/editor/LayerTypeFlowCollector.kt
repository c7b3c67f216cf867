/*
 * Adapts a layer collector into a layer-type collector: each emitted layer goes downstream as its
 * type, and a null layer as null.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType
import kotlinx.coroutines.flow.FlowCollector
import app.timeline2.Layer2

/** 将图层映射为其类型后向下游发送 */
class LayerTypeFlowCollector(
    private val downstream: FlowCollector<LayerType?>,
) : FlowCollector<Layer2?> {

    override suspend fun emit(layer: Layer2?) {
        downstream.emit(layer?.type)
    }
}
