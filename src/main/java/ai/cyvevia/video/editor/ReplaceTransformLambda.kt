/*
 * Sends the selected layer's guid, the transform type, the current play progress and both points
 * to the frame sync's layer lookup, then updates that layer's parameters in the current
 * composition.
 */
package ai.cyvevia.video.editor

import android.graphics.PointF

class ReplaceTransformLambda(
    private val viewModel: EditorViewModel,
    private val type: TransformUiType,
    private val startPoint: PointF,
    private val endPoint: PointF
) {
    suspend operator fun invoke() {
        // With no selected layer or no current composition, nothing is sent or updated.
        val layer = viewModel.selectedLayerHolder.flow.value ?: return
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val frameIndex = viewModel.playProgress.value
        viewModel.frameSync.layerLookup.S(layer.guid, type, frameIndex, null, startPoint, endPoint)
        viewModel.updateEntityParameter(composition.guid, layer.guid, false)
    }
}
