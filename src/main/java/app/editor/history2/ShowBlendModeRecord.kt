package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases

// Nothing is applied in either direction; both always succeed.
data class ShowBlendModeRecord(
    val compositionId: String,
    val layerGuid: String,
) : IHistoryRecord {

    /**
     * Neither method touches useCases, so repeated undo and redo leave the composition as it is.
     */
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        return true
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return true
    }

}
