/*
 * Combines the matting flag with undo and redo availability into a HistoryUiState. While matting
 * runs, both are reported false; otherwise the given flags pass through.
 */
package ai.cyvevia.video.editor.cutout

import ai.cyvevia.video.editor.HistoryUiState

class CutoutFlagsCombiner :
    suspend (Boolean, Boolean, Boolean) -> HistoryUiState {

    override suspend fun invoke(
        inMatting: Boolean,
        canUndo: Boolean,
        canRedo: Boolean
    ): HistoryUiState {
        return if (inMatting) {
            HistoryUiState(false, false)
        } else {
            HistoryUiState(canUndo, canRedo)
        }
    }
}
