/*
 * Forwards an effect property record's layer and effect ids to the view model's parameter update,
 * always passing true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertyRecord

class ApplyNamePair(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(item: EffectPropertyRecord) {
        viewModel.updateEntityParameter(
            item.layerGuid, item.effectGuid, true
        )
    }
}
