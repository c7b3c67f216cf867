/*
 * Turns the transform stored in the preview state into an undoable transform record for the
 * selected layer. It needs the current composition, the selected layer and the stored transform,
 * and returns without changes if any of them is missing. Otherwise it sets the state's first flag
 * to true and stores the record in the third slot. Both history callbacks refresh the record's
 * layer with the flag true, and the reset flag is passed on as isUpdateCurve.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import kotlinx.coroutines.flow.update
import app.editor.history2.UpdateTransformRecord

class PreviewStateLoader(
    private val viewModel: EditorViewModel,
    private val reset: Boolean
) {
    suspend fun load() {

        val previewState = viewModel.previewState
        val activeTrack = viewModel.getCurrentComposition() ?: return
        val layer = viewModel.selectedLayer.value ?: return
        val current = previewState.value
        // The second slot's transform becomes the record's old transform, and the layer's present
        // transform becomes its updated one.
        val record = current.second
            ?: return
        previewState.update {
            current.copy(
                first = true,
                third = withHistoryCallbacks(
                    UpdateTransformRecord(
                        compositionId = activeTrack.guid,
                        layerGuid = layer.guid,
                        transform = record,
                        updatedTransform = layer.transform,
                        isUpdateCurve = reset
                    ),
                    { viewModel.updateEntityParameter(it.compositionId, it.layerGuid, true) },
                    { viewModel.updateEntityParameter(it.compositionId, it.layerGuid, true) }
                )
            )
        }
    }
}
