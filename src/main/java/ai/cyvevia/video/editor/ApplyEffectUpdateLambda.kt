/*
 * Replays an effect placement record by passing its composition id, effect key, effect guid and
 * layer id to the view model's placeEffect.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPlacementRecord

class ApplyEffectUpdateLambda(
    private val viewModel: EditorViewModel,
) : suspend (EffectPlacementRecord) -> Unit {

    override suspend fun invoke(record: EffectPlacementRecord) {
        viewModel.placeEffect(
            record.compositionId,
            record.effect.effectKey,
            record.effect.guid,
            record.layerId,
        )
    }
}
