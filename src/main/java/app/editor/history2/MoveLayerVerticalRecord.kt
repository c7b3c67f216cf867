/*
 * Records moving a layer from one track to another within a composition. Undo and redo both call
 * moveLayerToTrack with the two track indexes swapped, so each call takes the layer back to the
 * other track.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases

data class MoveLayerVerticalRecord(
    val compositionId: String,
    val layerGuid: String,
    val fromTrackIndex: Int,
    val toTrackIndex: Int,
    val fromTrackLayerCount: Int,
    val toTrackLayerCount: Int,
    val isLayerEnable: Boolean,
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // Undo moves the layer from toTrackIndex back to fromTrackIndex. The flag is true only
        // when the source track's recorded count was exactly 1: a count of 1 gives true, and 3
        // gives false.
        return useCases.layerEditUseCase.moveLayerToTrack(
            toTrackIndex,
            fromTrackIndex,
            compositionId,
            layerGuid,
            fromTrackLayerCount == 1,
            isLayerEnable
        )
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        // Redo takes its flag from the destination track's recorded count instead.
        return useCases.layerEditUseCase.moveLayerToTrack(
            fromTrackIndex,
            toTrackIndex,
            compositionId,
            layerGuid,
            toTrackLayerCount == 1,
            isLayerEnable
        )
    }

}
