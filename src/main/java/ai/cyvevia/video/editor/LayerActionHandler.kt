/*
 * Applies a visibility record by setting the effect identified by its guid enabled or disabled.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectVisibilityRecord

class LayerActionHandler(val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: EffectVisibilityRecord) {
        viewModel.setEntityEnabled(value.effectGuid, value.isVisible)
    }
}
