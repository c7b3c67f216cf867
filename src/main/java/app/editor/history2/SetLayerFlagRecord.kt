package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases

// Toggling is its own inverse, so undo and redo do the same.
class SetLayerFlagRecord(
    val layerId: String,
    val enabled: Boolean
) : IHistoryRecord {

    /**
     * The result is true whatever toggle3D does; calling twice returns to the starting state.
     */
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        useCases.layerEdit.toggle3D(layerId)
        return true
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        useCases.layerEdit.toggle3D(layerId)
        return true
    }

}
