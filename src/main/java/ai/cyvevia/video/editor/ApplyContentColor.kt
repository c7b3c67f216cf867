/*
 * Builds an undoable color change for the selected vector layer and stores it in the color picker
 * state, all under the processing lock so it cannot interleave with other queued edits. It changes
 * nothing when the composition, the selected layer, vector content or the picker's original color
 * is missing.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import app.editor.history2.UpdateVectorColorRecord
import app.editor.history.util.withHistoryCallbacks
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import app.timeline2.VectorContent

suspend fun applyContentColor(viewModel: EditorViewModel) {
    viewModel.processingQueue.withLock {
        val comp = viewModel.projectEditingRepository.getCurrentComposition() ?: return@withLock
        val picker = viewModel.colorPickerState
        val layer = viewModel.selectedLayer.value ?: return@withLock
        val vc = layer.content as? VectorContent ?: return@withLock
        val color = vc.color.toAndroidColor()
        val currentState = picker.value
        // The picker's second slot becomes the record's prior color, and the layer's current color
        // becomes the updated one.
        val originalColor = currentState.second ?: return@withLock
        val record = UpdateVectorColorRecord(
            compositionId = comp.guid,
            layerGuid = layer.guid,
            color = originalColor,
            updatedColor = ColorResolver.fromArgb(color.toArgb())
        )
        picker.update {
            // The new state is derived from the snapshot read above, not from the latest value.
            currentState.copy(
                first = true,
                third = withHistoryCallbacks(record, SetSelectedItemLambda(viewModel), LoadProjectCoroutine(viewModel))
            )
        }
    }
}
