/*
 * Records effects applied to a layer. Undo passes only the effects' guids to
 * undoActions.addEffectsBatch, while redo reapplies the full Effect objects through
 * effectActions.applyEffects.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.Effect

internal class UpdateEffectsRecord(
    private val compositionId: String,
    private val layerGuid: String,
    private val effects: List<Effect>
) : IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)

    override suspend fun undo(useCases: TrackUseCases): Boolean =
        useCases.undoActions.addEffectsBatch(compositionId, layerGuid, effects.map { it.guid })

    /**
     * The first argument to applyEffects is always null here.
     */
    override suspend fun redo(useCases: TrackUseCases): Boolean =
        useCases.effectActions.applyEffects(null, compositionId, layerGuid, effects)
}
