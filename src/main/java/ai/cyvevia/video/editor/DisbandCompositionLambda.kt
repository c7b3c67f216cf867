package ai.cyvevia.video.editor

import app.editor.history2.LayerEntry
import app.editor.history2.TrackLayersRecord
import log.AppLogger
import app.cyvevia.convert.ColorResolver

suspend fun disbandComposition(viewModel: EditorViewModel, compositionGuid: String) {
    val compositionRelations = viewModel.compositionRelations
    val projectEditingRepository = viewModel.projectEditingRepository
    AppLogger.crashlytics().log("disbandComposition $compositionGuid")
    val mainComposition = projectEditingRepository.getCurrentComposition() ?: return
    val composition = projectEditingRepository.findComposition(compositionGuid) ?: return
    // The composition's own guid is also its layer's guid inside the main composition, and is used
    // to find and remove that layer below.
    val oneVideoBean = composition.guid
    val oneEntities = composition.layers?.flatMap { track -> track.getLayerList() } ?: emptyList()
    val oneEntityRecords = ArrayList<LayerEntry>(oneEntities.size)
    for (entity in oneEntities) {
        // A layer whose track cannot be found ends the whole disband, and no history record is
        // pushed.
        val track = ColorResolver.findTrack(composition, entity.guid) ?: return
        track.guid ?: return
        ColorResolver.removeLayer(composition, entity.guid)
        val updated = ColorResolver.findTrack(composition, entity.guid) ?: return
        val updatedTrackId = updated.guid ?: return
        val updatedLayerIndex = ColorResolver.removeLayer(composition, entity.guid)
        // Each entry keeps the layer with its track id and index.
        oneEntityRecords.add(LayerEntry(entity, updatedTrackId, updatedLayerIndex, 0))
    }
    val parentTrack = ColorResolver.findTrack(mainComposition, oneVideoBean) ?: return
    val parentTrackId = parentTrack.guid ?: return
    // The removed layer's position goes into the history record.
    val parentIndex = ColorResolver.removeLayer(mainComposition, oneVideoBean)
    viewModel.historyManager.pushRecordWithLambdas(
        record = TrackLayersRecord(
            compositionId = mainComposition.guid,
            oneVideoBean = composition,
            trackId = parentTrackId,
            layerIndex = parentIndex,
            oneEntities = oneEntityRecords,
        ),
        doLambda = DisbandStepLambda(
            viewModel = viewModel,
            currentComposition = mainComposition,
            oneVideoBean = composition,
            null,
        ),
        undoLambda = DisbandErrorLambda(
            null,
            viewModel = viewModel,
        ),
    )
    viewModel.getPreRenderCache().cache.P(
        compositionGuid,
        mainComposition.guid,
        null,
        false,
    )?.let {
        viewModel.layerListUpdater(mainComposition.guid, compositionGuid, it)
    }
    // The relation entry is dropped last, after the history push.
    compositionRelations.find { it.guid == compositionGuid }?.let {
        compositionRelations.remove(it)
    }
}
