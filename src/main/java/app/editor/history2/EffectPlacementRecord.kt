package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.timeline2.Effect
import app.editor.history.TrackUseCases

/**
 * Undo applies the whole Effect at index, while redo adds it again from effect.guid alone, as a
 * one-item batch.
 */
class EffectPlacementRecord(
    val index: Int,
    val compositionId: String,
    val layerId: String,
    val effect: Effect
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        return useCases.layerActions.applyEffects(
            index = index,
            compositionId = compositionId,
            layerId = layerId,
            effects = listOf(effect)
        )

    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.editingActions.addEffectsBatch(
            compositionId = compositionId,
            layerGuid = layerId,
            effectGuids = listOf(effect.guid)
        )
    }

}
