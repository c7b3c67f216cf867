/*
 * Reverts a track move within a composition by calling changeTrackOrder with the two indices
 * swapped: redo moves fromIndex to toIndex, and undo moves it back.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

data class ChangeTrackOrderRecord(
    val compositionId: String,
    val fromIndex: Int,
    val toIndex: Int
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.changeTrackOrder(
            compositionId,
            fromIndex,
            toIndex
        )

    /**
     * For example, a move from 2 to 5 is undone as a move from 5 to 2.
     */
    override suspend fun undo(editor: TrackUseCases): Boolean =
        editor.changeTrackOrder(
            compositionId,
            toIndex,
            fromIndex
        )
}
