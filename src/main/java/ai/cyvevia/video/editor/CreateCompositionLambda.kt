/*
 * Turns the current selection into a new nested composition inside the composition being edited,
 * as one undoable step. run first orders the selected layers by their place in their tracks and
 * refuses when the nesting would get too deep. It then unbinds every layer whose parent or child
 * falls on the other side of the selection and records where each selected layer sat. Last, it has
 * the track use cases create the composition and move the layers in, and pushes the unbind and
 * create records to history, joined into one entry when both exist.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import app.editor.history.util.newHistoryPair
import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history2.LayerEntry
import app.editor.history2.RestoreLayersRecord
import app.editor.history2.UnbindLayerRecord
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.update
import app.timeline2.CompositionLayer

/**
 * Groups the selected layers of the current composition into a new nested composition
 * and records the change in the editor history.
 */
internal class CreateCompositionLambda(
    val viewModel: EditorViewModel,
) {

    suspend fun run() {
        // The mode flow is captured up front so both the error path and the success path can reset
        // it to Normal.
        val state = viewModel.trackListMode

        FirebaseCrashlytics.getInstance().log("createComposition")
        // With no open composition or no selection, run returns without logging any history or
        // changing the mode.
        val project = viewModel.getCurrentComposition() ?: return
        val layerGuids = viewModel.selectionState.value?.list?.toList() ?: return
        // Each guid maps to its index in the first track whose sortedLayers contains it; a guid
        // found in no track maps to 0.
        val layerIndices = layerGuids.zip(
            layerGuids.map { guid ->
                // The layer's place in its track (start order).
                project.layers.orEmpty().firstNotNullOfOrNull { track -> track.sortedLayers.indexOfFirst { it.guid == guid }.takeIf { it >= 0 } } ?: 0
            },
        ).toMap()
        // sortedBy is stable, so guids with equal indices (for example several at 0 from different
        // tracks) keep their selection order.
        val sortedGuids = layerGuids.sortedBy { layerIndices[it] }

        val openedComposition = viewModel.groupNavigation.value?.current
        // The root composition is level 0 and a composition opened at depth d is level d + 1, so a
        // selected nested composition with maxDepth 3 at level 0 gives 3 + 0 + 1 = 4 and passes,
        // while maxDepth 4 gives 5 and is refused.
        val level = if (openedComposition == null) 0 else openedComposition.depth + 1
        val tracks = project.layers
        // Nested compositions may be at most five levels deep
        val exceedsDepth = tracks == null || tracks.any { track ->
            track.layerList.any { layer ->
                layer.guid in sortedGuids && layer is CompositionLayer &&
                    org.apache.tika.fork.CompositeHelper.maxDepth(layer) + level + 1 >= 5
            }
        }
        if (exceedsDepth) {
            // A null track list also lands here, so it is reported as the same error.
            viewModel.showError(ContextUtils.getString(R.string.error_create_composition, App.instance))
            state.update { TrackListMode.Normal }
            return
        }

        // Guids that findLayer cannot resolve are dropped here, so they take no part in unbinding
        // or moving.
        val selectedLayers = sortedGuids.mapNotNull { project.findLayer(it) }

        // Selected layers whose parent is not part of the selection
        val detachedSelected = selectedLayers
            .filter { layer -> layer.bind != null && selectedLayers.none { it.guid == layer.bind } }
            .associateBy({ it.guid }, { it.bind!! })

        // Children of selected layers that are not selected themselves
        val detachedChildren = selectedLayers
            .flatMap { parent -> project.layers.orEmpty().flatMap { it.layerList }.filter { it.bind == parent.guid } }
            .filter { child -> child.bind != null && selectedLayers.none { it.guid == child.guid } }
            .associateBy({ it.guid }, { it.bind!! })

        // The two maps cannot share a key, because one holds only selected guids and the other
        // only unselected ones, so the sum keeps every entry.
        val parentsToRestore = (detachedSelected + detachedChildren).toList()

        // Unbind these layers from their parents, keeping one history record per layer
        val unbindRecords = ArrayList<IHistoryRecord>()
        // Each layer is unbound right away; a history record is kept only when unbindLayer reports
        // success, and the same callback serves both apply slots.
        for ((layerGuid, parentGuid) in parentsToRestore) {
            val unbound = viewModel.editorState.trackUseCases.unbindLayer.unbindLayer(project.guid, setOf(layerGuid))
            if (unbound) {
                viewModel.onLayerUnbound(project.guid, layerGuid, false)
                val onApply: suspend (UnbindLayerRecord) -> Unit = { record -> viewModel.onUnbindRecordApplied(record) }
                unbindRecords.add(
                    withHistoryCallbacks(
                        UnbindLayerRecord(project.guid, setOf(layerGuid), parentGuid),
                        onApply,
                        onApply,
                    ),
                )
            }
        }
        // Records are folded left into nested pairs, so three records become pair(pair(r1, r2),
        // r3); with none the result is null.
        val unbindRecord = unbindRecords.reduceOrNull { acc, record -> newHistoryPair(acc, record) }

        // Track index and track guid of every selected layer
        val originalTrackInfo = LinkedHashMap<String, Pair<Int, String>>()
        // A guid found in more than one track's layers keeps the index and guid of the last such
        // track, since putAll overwrites.
        project.layers?.forEachIndexed { index, track ->
            val selected = track.layers?.filterKeys { it in sortedGuids }
            if (!selected.isNullOrEmpty()) {
                originalTrackInfo.putAll(selected.map { (guid, _) -> guid to (index to track.guid) })
            }
        }

        // Layers with no recorded track are left out, so they are not moved into the new
        // composition.
        val restoredInfo = selectedLayers.mapNotNull { layer ->
            originalTrackInfo[layer.guid]?.let { (trackIndex, trackGuid) ->
                LayerEntry(layer, trackGuid, trackIndex, layerIndices[layer.guid] ?: 0)
            }
        }

        val newCompositionGuid = com.huawei.hms.activity.ActivityUtils.generateUuid("toString(...)")
        // The new composition takes the layers in (RestoreLayersRecord.redo moves them into it);
        // null when that fails.
        val trackUseCases = viewModel.editorState.trackUseCases
        // The move runs inside the takeIf predicate, so the composition is kept only when redo
        // returns exactly true.
        val newComposition = trackUseCases.compositionCreator.createComposition().takeIf {
            RestoreLayersRecord(it, project.guid, restoredInfo, newCompositionGuid).redo(trackUseCases) == true
        }

        // The mode is switched back only on success; a failed move leaves it unchanged.
        val composeRecord = if (newComposition == null) {
            null
        } else {
            viewModel.onCompositionCreated(
                project.guid,
                newComposition.guid,
                sortedGuids,
                layerIndices.values.max(),
            )

            // Switch to normal mode
            state.update { TrackListMode.Normal }
            // A second RestoreLayersRecord is built for history, separate from the one just
            // applied, with undo and redo routed through the view model.
            withHistoryCallbacks(
                RestoreLayersRecord(newComposition, project.guid, restoredInfo, newCompositionGuid),
                { record: RestoreLayersRecord -> viewModel.undoCompositionCreation(record) },
                { record: RestoreLayersRecord -> viewModel.redoCompositionCreation(record) },
            )
        }

        // Push records to history
        if (unbindRecord != null && composeRecord != null) {
            // The pair lists the unbind first, then the composition, in the order they were
            // applied.
            val history = viewModel.historyManager()
            history.pushRecord(newHistoryPair(unbindRecord, composeRecord))
        } else if (unbindRecord != null) {
            // If the composition could not be made, the unbinds have still happened, so they are
            // pushed on their own to stay undoable.
            viewModel.historyManager().pushRecord(unbindRecord)
        } else if (composeRecord != null) {
            viewModel.historyManager().pushRecord(composeRecord)
        }
    }
}
