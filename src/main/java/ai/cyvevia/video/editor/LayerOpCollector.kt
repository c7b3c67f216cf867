/*
 * Passes each layer-update record's layer guid to the model's layer-operation handler, together
 * with the direction that this instance was constructed for.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord
import kotlinx.coroutines.flow.FlowCollector

class LayerOpCollector(
    var model: EditorViewModel,
    // direction 用于指定本collector负责的操作方向
    private val direction: LayerOpDirection
) : FlowCollector<UpdateLayerRecord> {
    override suspend fun emit(value: UpdateLayerRecord) {
        model.onLayerOperation(value.layer.guid, direction)
    }
}
