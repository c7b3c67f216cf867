/*
 * Refreshes the bound layer's entity parameters, without forcing, using the composition and layer
 * ids from a bind-layer record.
 */
package ai.cyvevia.video.editor

import app.editor.history2.BindLayerRecord

class UpdateStringPairLambda(
    private val viewModel: EditorViewModel
) {
    suspend operator fun invoke(item: BindLayerRecord) {
        viewModel.updateEntityParameter(item.compositionId, item.layerGuid, force = false)
    }
}
