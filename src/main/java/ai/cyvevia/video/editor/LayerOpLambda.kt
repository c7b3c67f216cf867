/*
 * Applies the layer operation direction fixed at construction to the layer named in an update
 * record.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.UpdateLayerRecord

internal class LayerOpLambda(
    private val model: EditorViewModel,
    private val direction: LayerOpDirection
) {
    suspend operator fun invoke(item: UpdateLayerRecord) {
        // Only the layer's guid is passed on from the record.
        model.layerOpHandler.invoke(item.layer.guid, direction)
    }
}
