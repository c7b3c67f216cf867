/*
 * Records adding a layer to a composition. Undo removes the layer, and redo places it back on the
 * stored track and index.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType

data class AddLayerRecord(
    val compositionId: String,
    val layer: Layer2,
    private val trackGuid: String?,
    private val trackIndex: Int?,
    val needSelect: Boolean
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // For camera layers, undo shifts the serial with isNextLeft = true and redo with false, so
        // the two directions shift opposite ways.
        if (layer.type == LayerType.CAMERA) {
            useCases.compositionCreator.shiftCameraSerial(isNextLeft = true)
        }
        return useCases.removeLayerUseCase.removeLayer(compositionId, layer)
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        if (layer.type == LayerType.CAMERA) {
            useCases.compositionCreator.shiftCameraSerial(isNextLeft = false)
        }
        // trackGuid and trackIndex may be null and are passed exactly as they were stored.
        return useCases.editingActions.placeLayerOnTrack(compositionId, layer, trackGuid, trackIndex)
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord? = AppUtils.newHistoryPair(this, record)

}
