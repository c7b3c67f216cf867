/*
 * Applies a transform change to the selected layer. If the validator approves it for the
 * composition, layer, UI type and index, the code refreshes the layer's parameters. It then
 * records the change from the transform held before the refresh to the one the selected layer
 * holds afterward.
 */
package ai.cyvevia.video.editor

import app.curve.transform.CurveApplyValidator
import app.timeline2.Layer2

internal suspend fun applyTransform(
    editorViewModel: EditorViewModel,
    uiType: TransformUiType,
    index: Int,
): Unit {
    val selectedFlow = editorViewModel.selectedLayerFlow
    val currentLayer: Layer2? = selectedFlow.value
    val oldLayer = currentLayer ?: return
    val currentComposition = editorViewModel.projectEditingRepository.getCurrentComposition()
    val comp = currentComposition ?: return
    // This value is captured before the refresh, so it survives after the flow emits the updated
    // layer.
    val oldTransform = oldLayer.transform
    val validator: CurveApplyValidator = editorViewModel.frameSync.validatorProvider.get()
    val compId = comp.guid
    val layerId = oldLayer.guid
    if (validator.canApplyTransforms(compId, layerId, uiType, index)) {
        editorViewModel.updateEntityParameter(comp.guid, oldLayer.guid, false)
        val updatedLayer: Layer2? = selectedFlow.value
        val newLayer = updatedLayer ?: return
        // If the layer or transform is null after the refresh, nothing is recorded.
        val newTransform = newLayer.transform ?: return
        editorViewModel.setLayerTransform(oldLayer.guid, oldTransform, newTransform, true)
    }
}
