/*
 * Records removing a layer: undo puts the stored Layer2 back on its recorded track, and redo
 * removes it again.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.timeline2.Layer2
import app.editor.history.TrackUseCases

data class RemoveLayerRecord(
    val compositionId: String,
    val layer: Layer2,
    val trackGuid: String?,
    val trackIndex: Int?,
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // The track guid and index may be null and are passed through unchanged. Any result other
        // than exactly true counts as failure.
        val result =
            useCases.editingActions.placeLayerOnTrack(
                compositionId,
                layer = layer,
                trackGuid,
                trackIndex
            )
        return result == true
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.removeLayer.removeLayer(compositionId, layer)
    }

}
