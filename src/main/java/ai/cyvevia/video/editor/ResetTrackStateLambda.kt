/*
 * Sets the track list mode, optionally clears the active asset id, and then sets or clears the
 * selection state. The selection keeps the previous asset only when it was non-empty and
 * recordHistory is true; otherwise it becomes null.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.update

suspend fun  resetTrackStateLambda(
    viewModel                : EditorViewModel,
    clearQuery               : Boolean,
    recordHistory            : Boolean,
    mode                     : TrackListMode,
){
    val selectionFlow = viewModel.selectionFlow
    val activeAssetIdFlow = viewModel.activeAssetIdFlow
    val trackModeFlow = viewModel.trackModeFlow
    trackModeFlow.update { _ -> mode }
    // Read before clearing, so the selection still gets the old id when clearQuery is true.
    val previousSelection = activeAssetIdFlow.value
    if (clearQuery) {
        activeAssetIdFlow.update {_ -> null }
    }
    if (!previousSelection.isNullOrEmpty() && recordHistory) {
        selectionFlow.update{_ -> SelectionState(
            assetIds = listOf(previousSelection),
            timestampMs = System.currentTimeMillis()
        )
        }

    } else {
        selectionFlow.update {_ -> null }
    }
}
