/*
 * Splits the layer named by the active asset id at the current frame and records the split in the
 * history. The split use case returns the new layer's guid; when it returns null, a high-level
 * error with the split-forbidden string is shown instead. Otherwise the source and new layers are
 * looked up in the current composition. An add record for the new layer and an update record for
 * the source layer are each wrapped with two callback lambdas and pushed as one pair. If any
 * lookup comes back null, the method returns without pushing anything.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import editing.trackIndexOf
import app.cyvevia.util.AppUtils
import app.cyvevia.util.CommonUtils
import app.editor.history2.AddLayerRecord
import app.editor.history2.UpdateLayerRecord
import com.renbenix.cyvevia.util.extensions.ContextUtils
import log.AppLogger

/**
 * Splits the active layer at the current frame and pushes the matching
 * add and update records to the history.
 */
class SplitLayerLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        val flow = viewModel.activeAssetIdFlow
        val guid = flow.value
        if (guid == null) return
        val flow2 = viewModel.selectedLayerFlow
        // Read before the split runs, so this is the layer value captured ahead of bindLayer; it
        // becomes the before side of the update record.
        val layer2 = flow2.state.value
        if (layer2 == null) return
        val frame = viewModel.uiState.currentFrame.state.value
        val handler = viewModel.trackPanelUseCases.splitLayerUseCase
        val newGuid = handler.get().bindLayer(frame, guid)
        if (newGuid == null) {
            val resId = R.string.str_split_forbidden
            val context = CommonUtils.getAppContext()
            val message = ContextUtils.getStringRes(resId, context)
            viewModel.showError(message, ErrorLevel.HIGH)
        } else {
            val composition = viewModel.projectEditingRepository.currentComposition()
            if (composition == null) return
            val layerAction = viewModel.layerAction
            layerAction.invoke(composition.guid, guid, newGuid)
            // Looked up after the split, so the update record pairs the pre-split layer with this
            // post-split version.
            val srcLayer = composition.findLayer(guid)
            if (srcLayer == null) return
            val type = srcLayer.type
            val appLogger = AppLogger.getInstance()
            appLogger.log("splitLayer " + guid + " " + type)
            val addLayer = composition.findLayer(newGuid)
            if (addLayer == null) return
            val trackIdx = composition.trackIndexOf(addLayer.guid)
            val tracks = composition.layers
            if (tracks == null) return
            // getOrNull means an index outside the composition's layers list ends the method
            // quietly instead of throwing.
            val track = tracks.getOrNull(trackIdx)
            if (track == null) return
            val addRecord = AddLayerRecord(
                compositionId = composition.guid,
                layer = addLayer,
                trackGuid = track.guid,
                trackIndex = trackIdx,
                needSelect = false
            )
            val addLoop = withHistoryCallbacks(
                addRecord,
                { SelectedItemLambda(it, viewModel) },
                PropertyChangeLambda(viewModel)::invoke
            )
            val upRecord = UpdateLayerRecord(
                compositionId = composition.guid,
                layer = layer2,
                updatedLayer = srcLayer
            )
            val upLoop = withHistoryCallbacks(
                upRecord,
                DeselectLambda(viewModel)::invoke,
                RefreshLayerLambda(viewModel)::invoke
            )
            val history = viewModel.effectService
            // Both records go into one history entry, pushed as a pair.
            val pair = AppUtils.newHistoryPair(addLoop, upLoop)
            history.pushRecord(pair)
        }
    }
}
