/*
 * Passes an effect-properties record's layer and effect ids to the view model's parameter refresh,
 * with the flag true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertiesRecord

class ClipSelectionHandler(private val viewModel: EditorViewModel) { // 外部 ViewModel 的引用
    suspend operator fun invoke(event: EffectPropertiesRecord) {
        viewModel.updateEntityParameter(event.layerGuid, event.effectGuid, true)
    }
}
