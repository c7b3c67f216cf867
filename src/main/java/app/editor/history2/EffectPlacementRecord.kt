/*
 * Records an effect on a layer of a composition so history can act on it: undo reapplies the
 * stored effect at the recorded index, and redo adds it again as a batch of one template guid.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.timeline2.Effect
import app.editor.history.TrackUseCases

class EffectPlacementRecord(
    val index: Int,
    val compositionId: String,
    val layerId: String,
    val effect: Effect
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // Comparing with true turns any result other than exactly true into false, so both
        // directions report failure the same way.
        return useCases.layerActions.applyEffects(
            index = index,
            projectId = compositionId,
            layerGuid = layerId,
            effects = listOf(effect)
        ) == true

    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        return useCases.editingActions.addEffectsBatch(
            projectId = compositionId,
            layerGuid = layerId,
            templateGuids = listOf(effect.guid)
        ) == true
    }

}
