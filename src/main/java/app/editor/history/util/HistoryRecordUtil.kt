package app.editor.history.util

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.CombinedHistoryRecord

/** Joins two records into one history step: redo runs prev then next, undo the reverse. */
fun newHistoryPair(prev: IHistoryRecord, next: IHistoryRecord): IHistoryRecord =
    CombinedHistoryRecord(prev, next)
