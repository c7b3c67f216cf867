/*
 * Replays a vector-shape record by updating the layer's parameters, passing composition id, layer
 * guid and false.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateVectorShapeRecord

class LayerStateUpdateAction(val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: UpdateVectorShapeRecord) {
        viewModel.updateEntityParameter(value.compositionId, value.layerGuid, false)
    }
}
