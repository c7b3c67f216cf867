/*
 * Reacts to a horizontal layer-move record by telling the view model that the move ended for that
 * layer.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.timeline.LayerOpDirection
import app.editor.history2.MoveLayerHorizontalRecord

class LayerMoveEndHandler(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(event: MoveLayerHorizontalRecord) {
        viewModel.layerMoveCallback(event.layerGuid, LayerOpDirection.END)
    }
}
