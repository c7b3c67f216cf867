/*
 * For each layer-update record, asks the model to refresh the matching entity by the layer's guid.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerRecord
import kotlinx.coroutines.flow.FlowCollector

class NameUpdateCollector(private val model: EditorViewModel) : FlowCollector<UpdateLayerRecord> {
    override suspend fun emit(value: UpdateLayerRecord) {
        model.updateEntityFromLayer(value.layer.guid)
    }
}
