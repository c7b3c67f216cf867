/*
 * Applies the given X/Y values to the selected layer at the current playhead frame through the
 * frame sync's lazily fetched scale updater, optionally records the transform change, then
 * refreshes the layer's parameters in the current composition; with no selected layer or open
 * composition it does nothing.
 */
package ai.cyvevia.video.editor

class ApplyPositionCoroutine(
    private val viewModel: EditorViewModel,
    private val positionX: Float,
    private val positionY: Float,
    private val applyTransform: Boolean
) {
    suspend fun invoke() {
        val layer = viewModel.selectedLayer.value ?: return
        val currentComposition = viewModel.projectEditingRepository.currentComposition ?: return
        // Captured before updateScale so the recorded change keeps the pre-edit transform.
        val oldTransform = layer.transform
        val frameSync = viewModel.frameSync
        val layerEdit = frameSync.updateLayerScaleLazy.get()
        val frame = viewModel.uiState.currentFrame.flow.value
        layerEdit.updateScale(layer.guid, positionX, positionY, frame)
        if (applyTransform) {
            val newLayer = viewModel.findLayerById(layer.guid) ?: return
            val newTransform = newLayer.transform ?: return
            viewModel.setLayerTransform(layer.guid, oldTransform, newTransform, false)
        }
        viewModel.updateEntityParameter(currentComposition.guid, layer.guid, false)
    }
}
