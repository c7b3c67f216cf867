/*
 * Records the replacement of an effect property, holding the property from before and after the
 * change. Redo sends newProperty and undo sends oldProperty to layerEdit.replaceEffect, together
 * with the composition id.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.EffectProperty

//for replacing effect
class ReplaceEffectRecord(
    val compositionId: String,
    val layerGuid: String,
    val effectGuid: String,
    private val oldProperty: EffectProperty,
    private val newProperty: EffectProperty,
    val flag: Boolean
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        editor.layerEdit.replaceEffect(
            compositionId,
            newProperty,
            false
        )

    /**
     * Both directions pass the same false third argument, so they differ only in which property is
     * sent.
     */
    override suspend fun undo(editor: TrackUseCases): Boolean =
        editor.layerEdit.replaceEffect(
            compositionId,
            oldProperty,
            false
        )
}
