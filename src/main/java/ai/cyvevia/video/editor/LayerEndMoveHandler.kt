/*
 * Moves the record's layer in the END direction. Only the layer guid is read from the record.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.MoveLayerHorizontalRecord

class LayerEndMoveHandler(val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: MoveLayerHorizontalRecord) {
        viewModel.onMoveLayer.invoke(value.layerGuid, LayerOpDirection.END)
    }
}
