/*
 * Emits undo and redo availability, recomputed whenever redo, undo, playback or export state
 * changes.
 */
package ai.cyvevia.video.editor

import app.editor.history.HistoryManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<HistoryUiState>.emitHistoryState(
    value1: HistoryManager,
    model: EditorViewModel
) {
    val combine = combine(
        value1.canRedo,
        value1.canUndo,
        model.uiState.playingFlow,
        model.exportLoading
    ) { redoEnabled, undoEnabled, playing, outputting ->
        val enabled = !playing && !outputting
        // combine passes canRedo first, so undo is put first here, and both are false while
        // playing or exporting.
        HistoryUiState(undoEnabled && enabled, redoEnabled && enabled)
    }
    emitAll(combine)
}
