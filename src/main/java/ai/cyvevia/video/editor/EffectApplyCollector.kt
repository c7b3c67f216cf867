/*
 * Replays an effect-swap record by passing its composition id, old effect guid, new effect key and
 * guid, and layer guid to the view model's swap action.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectSwapRecord

class EffectApplyCollector(
    private val viewModel: EditorViewModel
) {
    private var item: Any? = null

    suspend operator fun invoke(record: EffectSwapRecord) {
        item = record
        viewModel.swapEffectAction.invoke(
            record.compositionId, record.effect.guid, record.newEffect.effectKey, record
                .newEffect.guid, record.layerGuid
        )
    }
}
