/*
 * Moves the layer named by an update-layer history record in the direction fixed at construction,
 * by passing the layer's guid to moveLayerCallback.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord

class MoveLayerLambda(
    private val viewModel: EditorViewModel,
    private val direction: LayerOpDirection
) {
    suspend operator fun invoke(item: UpdateLayerRecord) {
        viewModel.moveLayerCallback(item.layer.guid, direction)
    }
}
