/*
 * Undoes and redoes a layer drag to a new start frame and possibly another track through
 * multiTypeHandler.updateLayerTiming, passing the old or the new frame and track index; any result
 * other than true counts as failure.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.cyvevia.util.AppUtils

data class MoveLayerByDragRecord(
    val compositionId: String,
    val layerGuid: String,
    val startFrame: Int,
    val updatedStartFrame: Int,
    val fromTrackIndex: Int?,
    val toTrackIndex: Int?,
    val forceInsertNewTrack: Boolean,
    val layerEnable: Boolean?
) : IHistoryRecord {
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        val originalTrackIndex = fromTrackIndex?.let {
            // When the drag was recorded with toTrackIndex -1, the source index is shifted up by
            // one, e.g. from 2 restores to track 3; a null fromTrackIndex stays null.
            if (toTrackIndex == -1) it + 1
            else it
        }
        return useCases.multiTypeHandler.updateLayerTiming(
            compositionId,
            layerGuid,
            startFrame,
            originalTrackIndex,
            forceInsertNewTrack,
        ) == true
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        val atomicLong = useCases.multiTypeHandler.updateLayerTiming(
            compositionId,
            layerGuid,
            updatedStartFrame,
            toTrackIndex,
            false,
        )

        return atomicLong == true
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }
}
