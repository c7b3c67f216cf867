/*
 * Passes the added layer's guid from the record to onLayerAdded.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddAdjustLayerRecord

suspend fun layerEventForwardLambda(
    viewModel:EditorViewModel,
    event: AddAdjustLayerRecord,
) {
    viewModel.onLayerAdded(event.layer.guid)
}
