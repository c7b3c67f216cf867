/*
 * Takes the selected layer, calls the layer replacer's duplicateLayer on it, syncs clips for the
 * resulting layer and pushes a CopyLayerRecord onto the history manager. ResultHandlerCoroutine
 * and an EditorEventCollector emitter are handed over along with the record. Any missing value
 * along the way ends the call. The class can also run as a suspend lambda over a CoroutineScope.
 */
package ai.cyvevia.video.editor

import editing.trackIndexOf
import app.editor.history2.CopyLayerRecord
import log.AppLogger

class RemoveLayerCoroutine(val viewModel: EditorViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        val selectedLayerGuid = viewModel.selectedLayer.value?.guid ?: return
        val removedLayer = viewModel.layerReplacer
            .duplicateLayer(selectedLayerGuid) ?: return
        AppLogger.getInstance().log("removeLayer  ${selectedLayerGuid} ${removedLayer.type}")
        val composition = viewModel.projectEditingRepository.getCurrentComposition() ?: return

        viewModel.clipSyncUseCase.invoke(composition.guid, removedLayer.guid)

        // The track index is looked up by the new layer's guid. An index outside layers gives null
        // from getOrNull and ends the call before any history is pushed, although clipSyncUseCase
        // has already run.
        val layerPosition = composition.trackIndexOf(removedLayer.guid)
        val container = composition.layers?.getOrNull(layerPosition) ?: return
        val containerGuid = container.guid

        viewModel.historyManager.pushRecordWithLambdas(
            CopyLayerRecord(layerPosition, composition.guid, selectedLayerGuid, containerGuid, removedLayer),
            ResultHandlerCoroutine(viewModel),
            { EditorEventCollector(viewModel).emit(it) }
        )
    }

    /** The monitor's copy button (EditorFunctionListener) launches it as a coroutine block. */
    constructor(completion: kotlin.coroutines.Continuation<*>?, viewModel: EditorViewModel) : this(viewModel)

    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
