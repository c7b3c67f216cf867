/*
 * Records a whole-layer edit by holding the layer before and after the change; undo and redo each
 * hand one of them to updateLayer.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.editor.history.util.newHistoryPair
import app.timeline2.Layer2

data class UpdateLayerRecord(
    val compositionId: String,
    val layer: Layer2,
    val updatedLayer: Layer2
): IHistoryRecord {
    override fun plus(record: IHistoryRecord): IHistoryRecord = newHistoryPair(this, record)

    override suspend fun undo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.layerEdit.updateLayer(compositionId, layer.guid, layer)

    /**
     * Each direction addresses the layer by the guid of the layer object it writes.
     */
    override suspend fun redo(trackUseCases: TrackUseCases): Boolean =
        trackUseCases.layerEdit.updateLayer(compositionId, updatedLayer.guid, updatedLayer)
}
