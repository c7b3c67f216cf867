/*
 * Moves a layer of the current composition by drag. It updates the layer's timing and optional
 * track through the track panel handler, reads the composition again, applies the move in the view
 * model, selects a track and pushes a history record. Old values such as start frame, track index
 * and enabled are captured before the update. A missing composition, layer or layer list, or a
 * failed update, ends the call with nothing pushed.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import app.editor.history2.MoveLayerByDragRecord
import log.AppLogger

suspend fun MoveLayerByDragTask(viewModel: EditorViewModel, layerId: String, trackToMoveInto: Int?, projectIdOrLayerId: Int, deletedRegionsInPixels: Int?) {
    val projectEditingRepository = viewModel.projectEditingRepository
    val compositionInfo = projectEditingRepository.getCurrentComposition() ?: return
    val layerInfo = compositionInfo.findLayer(layerId) ?: return
    AppLogger.get().log("moveLayerByDrag " + layerInfo.guid + " " + layerInfo.type)
    val oldLayers = compositionInfo.layers ?: return
    // -1 maps past the last index; other track numbers are reversed into layer indices
    val newLayerIndex = if (trackToMoveInto != null) {
        // With 5 layers, track 0 gives index 4, track 4 gives 0, and -1 gives 5.
        if (trackToMoveInto == -1) oldLayers.size else oldLayers.size - 1 - trackToMoveInto
    } else {
        null
    }
    // The original track index is looked up only when a target index exists.
    val originalTrackIndex = if (newLayerIndex != null) ColorResolver.findTrackIndex(compositionInfo, layerId) else null
    val compositionId = compositionInfo.id
    val success = viewModel.trackPanelUseCases.handler.updateLayerTiming(compositionId, layerId, projectIdOrLayerId, newLayerIndex, false)
    if (!success) return
    val newComp = projectEditingRepository.getCurrentComposition() ?: return
    val newLayers = newComp.layers ?: return
    // Fewer layers after the update marks that a new track was created.
    var createNewTrack = newLayers.size < oldLayers.size
    val movedPastEnd = newLayers.size == oldLayers.size && newLayerIndex != null && newLayerIndex == oldLayers.size
    if (originalTrackIndex != null) {
        if (movedPastEnd) {
            // When the count is unchanged and the layer went past the end, a track counts as
            // created only if it started at or below the new index.
            createNewTrack = originalTrackIndex <= newLayerIndex!!
        }
    } else {
        createNewTrack = false
    }
    val enabledOverride = if (trackToMoveInto != null) {
        val newEnabled = newComp.findLayer(layerId)?.enabled
        // Enabled is recorded only when the move changed it; otherwise it is null.
        if (newEnabled == layerInfo.enabled) null else newEnabled
    } else {
        null
    }
    viewModel.entityMove(newComp.id, layerId, newLayerIndex, enabledOverride)
    // A null deletedRegionsInPixels throws here, after the move is already applied.
    viewModel.uiState.selectTrack(deletedRegionsInPixels!!)
    val effectService = viewModel.effectService
    effectService.pushRecordWithLambdas(
        MoveLayerByDragRecord(newComp.id, layerId, layerInfo.startFrame, projectIdOrLayerId, originalTrackIndex, newLayerIndex, createNewTrack, enabledOverride),
        ItemMoveLambda(null, viewModel),
        ItemUpdateLambda(null, viewModel)
    )
}
