/*
 * Keeps an effect's property lists from before and after an edit, and restores either one whole
 * through subItemEditor.setSubItems, keyed by the composition and effect guid. Redo sends
 * newProperties, undo sends oldProperties, and the use case's Boolean is returned unchanged.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.EffectProperty

class EffectPropertiesRecord(
    private val compositionId: String,
    private val layerGuid: String,
    private val effectGuid: String,
    private val oldProperties: List<EffectProperty>,
    private val newProperties: List<EffectProperty>
) : IHistoryRecord {

    /**
     * Combining with a following record goes through AppUtils.newHistoryPair, as in the other
     * records here.
     */
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.subItemEditor.setSubItems(
            compositionId,
            effectGuid,
            newProperties
        )

    override suspend fun undo(editor: TrackUseCases): Boolean =
        editor.subItemEditor.setSubItems(
            compositionId,
            effectGuid,
            oldProperties
        )
}
