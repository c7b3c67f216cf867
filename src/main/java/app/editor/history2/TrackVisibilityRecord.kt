/*
 * Records a change to a track's visibility as an undoable step, with isVisible holding the state
 * after the change.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair

data class TrackVisibilityRecord(
    val compositionId: String,
    val trackGuid: String,
    val trackIndex: Int,
    val isVisible: Boolean
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    /**
     * Undo passes the negated flag, so for a record with isVisible true, undo hides the track and
     * redo shows it again.
     */
    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.toggleTrackVisibility(compositionId, trackGuid, trackIndex, !isVisible)

    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.toggleTrackVisibility(compositionId, trackGuid, trackIndex, isVisible)
}
