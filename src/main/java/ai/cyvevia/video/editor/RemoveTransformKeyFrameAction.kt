package ai.cyvevia.video.editor

import log.AppLogger

/**
 * Captures the transform before the key frame change so the before and after values can both go to
 * setLayerTransform.
 */
internal class RemoveTransformKeyFrameAction(
    private val viewModel: EditorViewModel,
    private val transformType: TransformUiType,
    private val index: Int
) {
    suspend operator fun invoke() {
        val layer = viewModel.selectedLayer.value ?: return
        val id = layer.guid
        AppLogger.crashlytics().log("removeTransformKeyFrame $id ${layer.type} $transformType")
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
        val beforeTransform = layer.transform
        if (viewModel.frameSync.layerAnchorResetAction.deleteTransformKeyFrame(
                id,
                transformType,
                index
            )
        ) {
            viewModel.updateEntityParameter(composition.guid, layer.guid, false)
        }

        // Reads the layer again from the project to pick up the transform after the key frame
        // change; stops if it is gone.
        val oldLayer = viewModel.findLayerById(id) ?: return
        viewModel.setLayerTransform(id, beforeTransform, oldLayer.transform ?: return, false)
    }
}
