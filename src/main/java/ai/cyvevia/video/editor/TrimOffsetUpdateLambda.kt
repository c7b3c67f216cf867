/*
 * Validates the offsets, updates the selected layer's rotation at the current frame, and
 * optionally records the transform change before updating entity parameters. It returns early when
 * there is no selected layer or current composition.
 */
package ai.cyvevia.video.editor

suspend fun  trimOffsetUpdateLambda(
    delayMs              : Int,
    startOffsetMs        : Int?,
    endOffsetMs          : Int?,
    viewModel            : EditorViewModel,
    applyChanges         : Boolean,
    ){
    val selectedLayerFlow = viewModel.selectedLayerFlow
    // Offsets are limited to one hour in either direction
    if (delayMs > 3_600_000 || delayMs < -3_600_000) return
    // A null start or end offset skips its check; a value such as 3_600_001 ends the call.
    if ((startOffsetMs != null && (startOffsetMs > 3_600_000 || startOffsetMs < -3_600_000)) || (endOffsetMs != null && (endOffsetMs > 3_600_000 || endOffsetMs < -3_600_000))) return
    val layer = selectedLayerFlow.value ?: return
    val composition =
        viewModel.projectEditingRepository.getCurrentComposition()
            ?: return
    // Captured before updateRotation so it can be passed as the old transform.
    val originTransform = layer.transform
    val playback = viewModel.uiState.frameFlow.value
    viewModel.frameSync.layerSkewRotationUseCase.updateRotation(
        layer.guid,
        startOffsetMs,
        endOffsetMs,
        delayMs,
        playback
    )
    if (applyChanges){
        // Re-reads the layer to get its transform after the rotation update; a return here also
        // skips updateEntityParameter.
        val currentLayer = selectedLayerFlow.value ?: return
        val newTransform = currentLayer.transform ?: return
        viewModel.setLayerTransform(layer.guid, originTransform, newTransform, false)
    }
    viewModel.updateEntityParameter(composition.guid,layer.guid,false)
}
