package ai.cyvevia.video.editor.history

import app.editor.history.TrackUseCases
import app.cyvevia.util.AppUtils.newHistoryPair

/**
 * One undoable step of the editor's history. HistoryManager calls redo/undo with the track use
 * cases and keeps the record on its stack only when the call returns true; plus joins two records
 * into one step.
 */
interface IHistoryRecord {

    suspend fun undo(useCases: TrackUseCases): Boolean

    suspend fun redo(useCases: TrackUseCases): Boolean

    operator fun plus(record: IHistoryRecord): IHistoryRecord? = newHistoryPair(this, record)
}
