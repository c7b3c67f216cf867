/*
 * Moves the selected layer's transform anchor to a chosen point at the current play time. It then
 * records the transform change and updates the composition entity.
 */
package ai.cyvevia.video.editor

import android.graphics.PointF
import app.editor.layerinfo.TransformAnchorUpdater

class PointMoveAction(
    private val viewModel: EditorViewModel,
    private val x: Float,
    private val y: Float,
) {
    suspend fun run() {
        val layer = viewModel.selectedLayer.value ?: return
        val entity = viewModel.getCurrentComposition() ?: return

        // The anchor update takes time in seconds, so the frame index is converted using the
        // current fps.
        val position = EditorViewModel.frameIndexToSeconds(viewModel.playProgress.value, viewModel.fps)

        val updater =
            viewModel.frameSync.updateTransformAnchorByManual.get()

        val updated = updater.updateAnchor(
            layer.guid,
            PointF(x, y),
            viewModel.resolution,
            position
        )
        if (updated != true) return

        // The selection is read again for the new transform, while the layer captured earlier
        // still holds the old one.
        val transform = viewModel.selectedLayer.value?.transform ?: return
        viewModel.setLayerTransform(layer.guid, layer.transform, transform, false)
        viewModel.updateEntityParameter(entity.id, layer.guid, false)
    }
}
