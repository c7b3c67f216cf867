/*
 * Sets a stored curve, picked by category and index, as the selected layer's opacity curve at the
 * current playback frame. The layer, composition and frame are read once at the start. The layer
 * value is set only when the transform service reports success.
 */
package ai.cyvevia.video.editor

import us.renbenix.cyvevia.repository.curve.Curve

class CurveApplier(
    private val viewModel: EditorViewModel,
    private val category: Curve.Category,
    private val index: Int,
) {
    suspend operator fun invoke() {
        val selectedLayerFlow = viewModel.selectedLayerFlow
        val layer = selectedLayerFlow.value ?: return
        val composition = viewModel.compositionStore.getCurrent() ?: return
        val blend = layer.blend
        val curveSyncDependencies = viewModel.repositories.curveSyncDependencies
        val layerGuid = layer.guid
        val frame = viewModel.playbackController.frameFlow.value
        val curve = curveSyncDependencies.curveRepository.getOrReport(category, index)
        val synced = if (curve == null) {
            false
        } else {
            val points = curve.toPair
            curveSyncDependencies.transformService.setOpacityCurve(layerGuid, frame, curve.type, points.first, points.second)
        }
        if (synced) {
            viewModel.setLayerValue(composition.guid, layer.guid, false)
        }
        // The blend is read again after the update, so applyCurveBlend gets both the old and the
        // new value.
        val newBlend = selectedLayerFlow.value?.blend ?: return
        viewModel.applyCurveBlend(layerGuid, blend, newBlend, true)
    }
}
