/*
 * Moves the layer named in a history record in a fixed direction by passing its guid to the view
 * model's direction handler.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord

class LayerDirectionAction(
    private val viewModel: EditorViewModel,
    private val direction: LayerOpDirection,
) {
    suspend operator fun invoke(record: UpdateLayerRecord) {
        viewModel.layerDirectionHandler.invoke(record.layer.guid, direction)
    }
}
