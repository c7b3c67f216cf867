/*
 * Applies the current picker state to a layer at the target track index. With no targetIndex it
 * uses the view model's selected layer and no batch record; otherwise it uses the layer of the
 * picker record found for that index. Both paths reset the preview helper first and return early
 * when the picker state or the layer is missing.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope

class SelectionApplyLambda(
    val viewModel: EditorViewModel,
    val targetIndex: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pickerState = viewModel.pickerStateFlow.value ?: return
        val targetTrackIndex = viewModel.trackPanel.state.targetTrackIndex.value
        val secondaryLayerIndex = if (targetIndex == null) {
            val selectedLayer = viewModel.selectedLayerGuid ?: return
            viewModel.previewHelper.reset()
            viewModel.applyPickerSelection(pickerState, selectedLayer, null, targetTrackIndex)
            return
        } else {
            targetIndex
        }
        val pickerLayerBatchRecord = EditorViewModel.findPickerRecord(secondaryLayerIndex, pickerState)
        val selectedLayer = pickerLayerBatchRecord?.layer?.guid ?: return
        viewModel.previewHelper.reset()
        viewModel.applyPickerSelection(pickerState, selectedLayer, pickerLayerBatchRecord, targetTrackIndex)
    }
}
