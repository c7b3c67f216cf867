package records

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.CombinedHistoryRecord

/** Joins two history records into one undo step (the first undone last). */
object HistoryRecordMerger {
    fun merge(first: IHistoryRecord, second: IHistoryRecord): IHistoryRecord = CombinedHistoryRecord(first, second)
}
