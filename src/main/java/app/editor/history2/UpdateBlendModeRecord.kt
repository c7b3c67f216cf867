/*
 * Records a blend change on one layer by keeping both the previous and the new BlendProperties.
 * Undo writes blend back and redo writes updatedBlend, each through the layer-edit repository.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import app.timeline2.BlendProperties

data class UpdateBlendModeRecord(
    val compositionId: String,
    val layerGuid: String,
    val blend: BlendProperties,
    val updatedBlend: BlendProperties,
    val isUpdateCurve: Boolean
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    override suspend fun undo(trackUseCases: TrackUseCases): Boolean {
        val repository = trackUseCases.layerEdit.repository
        // The composition is looked up first and its guid is passed on. If nothing matches
        // compositionId, the step returns false without calling updateLayerBlend.
        val layer = repository.findComposition(compositionId) ?: return false
        return repository.updateLayerBlend(layer.guid, layerGuid, blend)
    }

    override suspend fun redo(trackUseCases: TrackUseCases): Boolean {
        val repository = trackUseCases.layerEdit.repository
        val layer = repository.findComposition(compositionId) ?: return false
        return repository.updateLayerBlend(layer.guid, layerGuid, updatedBlend)
    }
}
