/*
 * Turns an effects-update history record into a suspend call that reapplies the record's effect
 * GUIDs to its layer and composition.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectsRecord

internal class ApplyLayersInvoker(private val viewModel: EditorViewModel) : suspend (UpdateEffectsRecord) -> Unit {
    override suspend fun invoke(record: UpdateEffectsRecord) {
        viewModel.applyLayersWithEffectPresets(record.compositionId, record.effects.map { it.guid }, record.layerGuid)
    }
}
