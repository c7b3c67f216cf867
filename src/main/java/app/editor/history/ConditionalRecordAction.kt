package app.editor.history

import ai.cyvevia.video.editor.history.IHistoryRecord

/** Runs the action only when the undo or redo it follows succeeded. */
class ConditionalRecordAction(
    private val action: suspend (record: IHistoryRecord) -> Unit,
    val mode : Int
) : suspend (IHistoryRecord, Boolean) -> Unit {
    /**
     * canVal is the undo or redo result; when false, the action never runs.
     */
    override suspend operator fun invoke(record: IHistoryRecord, canVal: Boolean) {
        if (mode == 0) {
            if (canVal) action(record)
        } else {
            if (canVal) action(record)
        }
    }
}
