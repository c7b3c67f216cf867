/*
 * Applies the observer camera panel's UI state to the editor. When showPanel is true, it opens the
 * panel if needed and fills in the horizontal, vertical and zoom values. It then rebuilds the
 * preview's current layer transform at the current frame and sends that layer to the engine. When
 * showPanel is false, it hides the panel and its mask and shows the content layout again.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.camera.view.ObserverCameraTransformPanel
import ai.cyvevia.video.editor.effect.view.PanelMaskManager.PanelType
import us.renbenix.unityae.asAeEngineEntity

class ObserverCameraTransformJob(private val fragment: EditorFragment) {
    suspend operator fun invoke(input: ObserverCameraPanelUiState) {
        val showPanel = input.showPanel
        val transformHorizontal = input.transform.horizontal
        val transformVertical = input.transform.vertical
        val zoom = input.transform.zoom
        if (showPanel) {
            fragment.linearSpeedHolder.apply {
                // The panel, its mask and the hidden content layout are set up only when the panel
                // is not already showing, so repeated updates just refresh the values.
                if (!isShowing()) {
                    show()
                    fragment.panelMaskManager.showPanelMask(PanelType.ObserverCameraTransformPanel)
                    fragment.binding.contentLayout.visibility = android.view.View.INVISIBLE
                }
                (viewOrNull() as ObserverCameraTransformPanel).apply {
                    setAdjustProgress(ObserverCameraTransformPanel.TransformAdjustType.HORIZONTAL_WRAP, transformHorizontal)
                    setAdjustProgress(ObserverCameraTransformPanel.TransformAdjustType.VERTICAL_WRAP, transformVertical)
                    setAdjustProgress(ObserverCameraTransformPanel.TransformAdjustType.ZOOM_IN, zoom)
                }
            }
            val previewHelper = fragment.editorViewModel.previewHelper
            // Zoom is read as a percentage. For example, 50 gives 0.5, and with a resolution
            // height of 1080 (half is 540) the third translate value becomes 270.
            val zoomScale = zoom / 100f
            val layer = previewHelper.currentLayer
            if (layer != null) {
                val viewModel = previewHelper.viewModel
                val transform = layer.transform
                // Frame relative to the start of the layer
                val frame = viewModel.playProgress.value - layer.startFrame
                val offsetX = transform.translate.x.toInt()
                val offsetY = transform.translate.y.toInt()
                val heightScale = viewModel.projectConfig.value.resolutionHeight / 2f
                // The negated vertical value is the first rotation argument and the horizontal
                // value the second. The x and y translation keep the layer's current offsets,
                // truncated to ints.
                val updated = layer.copy(
                    transform = transform.withRotation(-transformVertical, transformHorizontal, 0, frame)
                        .withTranslate(offsetX, offsetY, (zoomScale * heightScale).toInt(), frame, false)
                )
                // The updated layer is stored back on the helper, so the next update copies this
                // transform.
                previewHelper.currentLayer = updated
                viewModel.entityController.updateEntityParameter(
                    updated.asAeEngineEntity(viewModel.fps2)
                )
            }
        } else {
            fragment.linearSpeedHolder.viewOrNull()?.let(fragment.linearSpeedHolder.onHide)
            fragment.panelMaskManager.hidePanelMask(PanelType.ObserverCameraTransformPanel)
            fragment.binding.contentLayout.visibility = android.view.View.VISIBLE
        }
    }
}
