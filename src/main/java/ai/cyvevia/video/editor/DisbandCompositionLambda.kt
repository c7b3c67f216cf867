/*
 * Disbands a nested composition. It records each inner layer's track and track index, and where
 * the composition sits in the main composition, then applies the move through the record's redo.
 * Only after a successful redo does it reload, push the record to history with undo and redo
 * handlers, and drop the composition from group navigation.
 */
package ai.cyvevia.video.editor

import app.editor.history2.LayerEntry
import app.editor.history2.TrackLayersRecord
import log.AppLogger
import app.cyvevia.convert.ColorResolver
import kotlinx.coroutines.flow.update

suspend fun disbandComposition(viewModel: EditorViewModel, compositionGuid: String) {
    val projectEditingRepository = viewModel.projectEditingRepository
    AppLogger.crashlytics().log("disbandComposition $compositionGuid")
    val mainComposition = projectEditingRepository.getCurrentComposition() ?: return
    val composition = projectEditingRepository.findComposition(compositionGuid) ?: return
    val oneVideoBean = composition.guid
    // A composition with null layers gives an empty list, so the record then holds no layers.
    val oneEntities = composition.layers?.flatMap { track -> track.layerList } ?: emptyList()
    val oneEntityRecords = ArrayList<LayerEntry>(oneEntities.size)
    for (entity in oneEntities) {
        // A layer without a track stops the whole disband before anything changes.
        val updated = ColorResolver.findTrackByLayer(composition, entity.guid) ?: return
        val updatedTrackId = updated.guid
        val updatedLayerIndex = ColorResolver.indexOfTrack(composition, updatedTrackId)
        oneEntityRecords.add(LayerEntry(entity, updatedTrackId, updatedLayerIndex, 0))
    }
    val parentTrack = ColorResolver.findTrackByLayer(mainComposition, oneVideoBean) ?: return
    val parentTrackId = parentTrack.guid
    val parentIndex = ColorResolver.indexOfTrack(mainComposition, parentTrackId)
    val record = TrackLayersRecord(
        parentCompositionId = mainComposition.guid,
        composition = composition,
        trackIdInParent = parentTrackId,
        index = parentIndex,
        layers = oneEntityRecords,
    )
    // The record's redo moves the layers out of the composition into the main one.
    if (record.redo(viewModel.editorState.trackUseCases) != true) return
    viewModel.reloadComposition()
    viewModel.historyManager.pushRecordWithLambdas(
        record,
        { presetApplyCoroutine(viewModel, mainComposition, composition, it) },
        { SubmitSelectionLambda(it, viewModel) },
    )
    // The opened group of this composition, if any, is left last, after the history push.
    viewModel.groupNavigation.update { nav ->
        nav?.levels?.filter { it.compositionId != compositionGuid }?.takeIf { it.isNotEmpty() }?.let(::GroupNavigation)
    }
}
