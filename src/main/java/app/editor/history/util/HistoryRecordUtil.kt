package app.editor.history.util

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.CallbackHistoryRecord
import app.editor.history.CombinedHistoryRecord
import app.editor.history.ConditionalRecordAction

/** Joins two records into one history step: redo runs prev then next, undo the reverse. */
fun newHistoryPair(prev: IHistoryRecord, next: IHistoryRecord): IHistoryRecord =
    CombinedHistoryRecord(prev, next)

/**
 * Wraps [record] so that [afterUndo] runs after an undo of it succeeded and [afterRedo] after a
 * redo succeeded (a failed step runs neither); each gets the record itself.
 */
@Suppress("UNCHECKED_CAST")
fun <R : IHistoryRecord> withHistoryCallbacks(
    record: R,
    afterUndo: suspend (R) -> Unit,
    afterRedo: suspend (R) -> Unit,
): IHistoryRecord = CallbackHistoryRecord(
    record,
    ConditionalRecordAction({ afterUndo(it as R) }, 0),
    ConditionalRecordAction({ afterRedo(it as R) }, 1),
)
