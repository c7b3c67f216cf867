/*
 * Swaps one effect on a layer for another and back again. Each direction first calls
 * addEffectsBatch with the guid of the effect that is in place. Only if that call returns true
 * does applyEffects receive the other effect as a one-element list; otherwise the method returns
 * false without applying anything.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.Effect

class EffectSwapRecord(
    private val compositionId: String,
    private val effect: Effect,
    private val newEffect: Effect,
    private val layerGuid: String
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(editor: TrackUseCases): Boolean =
        if (editor.editingActions.addEffectsBatch(compositionId, layerGuid, listOf(effect.guid)))
            editor.editingActions2.applyEffects(null, compositionId, layerGuid, listOf(newEffect))
        else false

    /**
     * Undo runs the same two steps, with effect and newEffect exchanged.
     */
    override suspend fun undo(editor: TrackUseCases): Boolean =
        if (editor.editingActions.addEffectsBatch(compositionId, layerGuid, listOf(newEffect.guid)))
            editor.editingActions2.applyEffects(null, compositionId, layerGuid, listOf(effect))
        else false
}
