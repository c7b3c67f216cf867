/*
 * Records an integer change on a layer and replays it through trackEditor.swapTrackItems, which
 * receives the old and new values in one order for redo and in the reverse order for undo.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases

class EffectIntValueRecord(
    private val compositionId: String,
    val oldValue: Int,
    val layerGuid: String,
    val newValue: Int,
    val effectGuid: String
) : IHistoryRecord {

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.trackEditor.swapTrackItems(compositionId, layerGuid, oldValue, newValue)

    /**
     * Undo mirrors redo's arguments, so a redo with 3 then 7 is undone with 7 then 3.
     */
    override suspend fun undo(editor: TrackUseCases): Boolean =
        editor.trackEditor.swapTrackItems(compositionId, layerGuid, newValue, oldValue)
}
