/*
 * Adds or updates a transform keyframe at a given frame for the selected layer, then refreshes the
 * entity and records the transform change from its value before the update to its value after.
 */
package ai.cyvevia.video.editor

import log.AppLogger

suspend fun addTransformKeyFrame(
    viewModel: EditorViewModel,
    uiType: TransformUiType,
    frame: Int,
) {
    // Nothing happens without a selected layer or, below, a current composition.
    val uiState = viewModel.selectedLayer.value ?: return
    AppLogger.crashlytics()
        .log("addTransformKeyFrame ${uiState.guid} ${uiState.type} $uiType")
    val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return
    val oldTransform = uiState.transform
    // The entity parameters are refreshed only when the curve repository returns true for the
    // update.
    if (viewModel.frameSync.curveRepository.updateTransformKeyFrames(
            uiState.guid,
            uiType,
            frame,
            null,
        )
    ) {
        viewModel.updateEntityParameter(
            compositionId = composition.guid,
            layerGuid = uiState.guid,
            alignState = false,
        )
    }
    // Re-reads the layer from the project because the snapshot taken above still holds the
    // transform from before the keyframe update.
    viewModel.findLayerById(uiState.guid)?.let {
        it.transform?.let { newTransform ->
            viewModel.setLayerTransform(uiState.guid, oldTransform, newTransform, false)
        }
    }
}
