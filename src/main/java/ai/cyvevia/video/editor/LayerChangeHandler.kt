/*
 * Replays an AddAdjustLayerRecord by passing its composition id, effect key and layer guid to the
 * view model's add-adjust-layer handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddAdjustLayerRecord

class LayerChangeHandler(
    private val layerChange: AddAdjustLayerRecord,
    private val viewModel: EditorViewModel
) {
    suspend fun invoke() {
        viewModel.addAdjustLayerHandler.invoke(
            layerChange.compositionId,
            layerChange.effectKey,
            layerChange.layer.guid
        )
    }
}
