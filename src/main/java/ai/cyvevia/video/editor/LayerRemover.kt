/*
 * Removes one layer from a composition after unbinding every layer bound to it, and records what
 * succeeded as an undoable history entry. Unbinding and removal each run whatever the other's
 * result. Their flags decide what is pushed: a combined pair, a removal alone, an unbinding alone,
 * or nothing. The class can also run as a suspending coroutine block through the invoke that takes
 * a scope.
 */
package ai.cyvevia.video.editor

import app.cyvevia.convert.ColorResolver
import app.editor.history.CallbackHistoryRecord
import app.editor.history2.RemoveLayerRecord
import app.editor.history2.UnbindLayerRecord
import app.editor.history.util.newHistoryPair
import editing.trackIndexOf
import app.editor.history.util.withHistoryCallbacks
import log.AppLogger

class LayerRemover(
    private val viewModel: EditorViewModel,
    private val trackId: String,
    private val layerId: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        val useCases = viewModel.editorState.trackUseCases
        val composition = viewModel.projectEditingRepository.findComposition(trackId) ?: return
        val layer = composition.findLayer(layerId) ?: return
        AppLogger.getInstance().log("removeLayer  " + layerId + " " + layer.name)
        // The track position is taken before removal and stored in the removal record. An index
        // outside the track list makes getOrNull end the call.
        val layerIndex = composition.trackIndexOf(layerId)
        val tracks = composition.layers ?: return
        val track = tracks.getOrNull(layerIndex) ?: return
        val trackGuid = track.guid
        // Collects the guids of layers on any track whose bind points at the removed layer. The
        // set drops duplicates.
        val boundLayerIds = tracks.flatMap { it.layerList }.filter { it.bind == layerId }.map { it.guid }.toSet()

        var unbound = false
        if (boundLayerIds.isNotEmpty()) {
            // If unbinding fails, removal still runs and no unbinding record is made.
            if (useCases.unbindLayer.unbindLayer(composition.guid, boundLayerIds)) {
                for (id in boundLayerIds) {
                    viewModel.onLayerUnbound(composition.guid, id, false)
                }
                unbound = true
            }
        }

        var removed = false
        // The entity is deleted from the view model only when the use case reports removal.
        if (useCases.removeLayer.removeLayer(composition.guid, layer)) {
            viewModel.deleteEntityById(layerId)
            removed = true
        }

        val record = if (unbound && removed) {
            // Unbinding and removal are undone and redone as one step
            val applyBinding: suspend (UnbindLayerRecord) -> Unit = { viewModel.onUnbindRecordApplied(it) }
            val combined = newHistoryPair(
                withHistoryCallbacks(UnbindLayerRecord(composition.guid, boundLayerIds, layerId), applyBinding, applyBinding),
                withHistoryCallbacks(
                    RemoveLayerRecord(composition.guid, layer, trackGuid, layerIndex),
                    { viewModel.reloadComposition() },
                    { viewModel.deleteEntityById(it.layer.guid) },
                ),
            )
            // Both outer callbacks reload the composition once the whole pair has been applied.
            CallbackHistoryRecord(
                combined,
                { _, _ -> viewModel.reloadComposition() },
                { _, _ -> viewModel.reloadComposition() },
            )
        } else if (removed) {
            // One callback reloads the composition, and the other deletes the layer's entity
            // again.
            withHistoryCallbacks(
                RemoveLayerRecord(composition.guid, layer, trackGuid, layerIndex),
                { viewModel.reloadComposition() },
                { viewModel.deleteEntityById(it.layer.guid) },
            )
        } else if (unbound) {
            val applyBinding: suspend (UnbindLayerRecord) -> Unit = { viewModel.onUnbindRecordApplied(it) }
            withHistoryCallbacks(UnbindLayerRecord(composition.guid, boundLayerIds, layerId), applyBinding, applyBinding)
        } else return
        viewModel.historyManager().pushRecord(record)
    }

    /** The monitor's delete button (EditorFunctionListener) launches it as a coroutine block. */
    constructor(viewModel: EditorViewModel, trackId: String, layerId: String, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel, trackId, layerId)

    /**
     * Ignores the scope and runs the same removal as the invoke that takes no arguments.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
