/*
 * Under the processing mutex, builds a text color record for the selected text layer and publishes
 * it through textColorApplyState. The current composition, a selected layer with TextContent and
 * the state's second element must all be present, or the state is left unchanged.
 */
package ai.cyvevia.video.editor

import app.editor.history.util.withHistoryCallbacks
import app.cyvevia.convert.ColorResolver
import app.editor.history2.UpdateTextColorRecord
import app.timeline2.TextContent
import kotlinx.coroutines.flow.update

suspend fun LockedColorUpdate(viewModel: EditorViewModel) {
    val mutex = viewModel.processingQueue
    // The lock is held until the finally block, so each early return below still releases it.
    mutex.lock()
    try {
        val projectEditingRepository = viewModel.projectEditingRepository
        val mutableStateFlow = viewModel.textColorApplyState
        val compositionInfo = projectEditingRepository.getCurrentComposition() ?: return
        val layerInfo = viewModel.selectedLayerState.value ?: return
        val textContent = layerInfo.content as? TextContent ?: return
        // The character color is taken from the layer now and stored through its ARGB value.
        val color = textContent.characterColor.toColor()
        val triple = mutableStateFlow.value
        val textColorUpdateInfo = triple.second ?: return
        // The new state is always built from the snapshot taken above
        mutableStateFlow.update {
            // Sets first to true and third to the record wrapped with recordHandler callbacks, and
            // keeps second as it was read.
            triple.copy(
                first = true,
                third = withHistoryCallbacks(
                    UpdateTextColorRecord(compositionInfo.guid, layerInfo.guid, textColorUpdateInfo, ColorResolver.fromArgb(color.toArgb())),
                    viewModel.recordHandler,
                    viewModel.recordHandler
                )
            )
        }
    } finally {
        mutex.unlock()
    }
}
