/*
 * Replays an effect-properties record by updating parameters with layer guid, effect guid and the
 * flag true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectPropertiesRecord

class ProjectNameUpdateAction(val viewModel: EditorViewModel) {
    suspend operator fun invoke(item: EffectPropertiesRecord) {
        viewModel.updateEntityParameter(item.layerGuid, item.effectGuid, true)
    }
}
