/*
 * Wraps a history record so that hooks run around each undo and redo it forwards to it, with every
 * hook receiving the wrapped record rather than this wrapper.
 */
package app.editor.history

import ai.cyvevia.video.editor.history.IHistoryRecord
import records.HistoryRecordMerger

class CallbackHistoryRecord(
    private val record: IHistoryRecord,
    private val afterUndo: suspend (record: IHistoryRecord, canRedo: Boolean) -> Unit,
    private val afterRedo: suspend (record: IHistoryRecord, canUndo: Boolean) -> Unit,
    private val beforeUndo: (suspend (record: IHistoryRecord) -> Unit)? = null,
    private val beforeRedo: (suspend (record: IHistoryRecord) -> Unit)? = null
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // The before-hook runs even if the undo then fails, and the after-hook gets the undo's
        // Boolean result; if undo throws, the after-hook is skipped.
        beforeUndo?.invoke(record)
        val result = record.undo(useCases)
        afterUndo(record, result)
        return result
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        beforeRedo?.invoke(record)
        val result = record.redo(useCases)
        afterRedo(record, result)
        return result
    }

    /**
     * The merger receives this wrapper, not the inner record.
     */
    override fun plus(record: IHistoryRecord): IHistoryRecord =
        HistoryRecordMerger.merge(this, record)
}
