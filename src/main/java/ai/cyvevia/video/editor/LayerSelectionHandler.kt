/*
 * Replays an effect property record by passing its layer and effect guids to updateEntityParameter
 * with true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord

/** 按记录中的图层与效果调用 [EditorViewModel.updateEntityParameter] */
class LayerSelectionHandler(
    private val viewModel: EditorViewModel,
) : suspend (EffectPropertyRecord) -> Unit {

    override suspend fun invoke(record: EffectPropertyRecord) {
        // The call is awaited, so invoke finishes only after the update returns.
        viewModel.updateEntityParameter(record.layerGuid, record.effectGuid, true)
    }
}
