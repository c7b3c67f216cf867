/*
 * Refreshes the layer named by an effect-property update record, passing true as
 * updateEntityParameter's third argument.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectPropertyRecord

class LayerReloadLambda(val viewModel: EditorViewModel) {

    suspend operator fun invoke(record: UpdateEffectPropertyRecord) {
        viewModel.updateEntityParameter(
            record.compositionId,
            record.layerGuid,
            true
        )
    }
}
