/*
 * Undoes and redoes a change to one effect's visibility through the track editor: redo applies the
 * recorded isVisible and undo applies its negation, so the record holds only the new state.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.cyvevia.util.AppUtils

data class EffectVisibilityRecord(
    val compositionId: String,
    val effectGuid: String,
    val isVisible: Boolean
) : IHistoryRecord {
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        return useCases.trackEditor.setClipVisible(compositionId, effectGuid, !isVisible)
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.trackEditor.setClipVisible(compositionId, effectGuid, isVisible)
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }
}
