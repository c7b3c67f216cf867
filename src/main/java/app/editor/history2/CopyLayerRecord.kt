/*
 * Records the copying of a layer into a composition so that history can replay or reverse it. Redo
 * places the stored copiedLayer on the track given by trackGuid and trackIndex, and undo removes
 * that same layer from the composition. For camera layers, each direction first calls
 * shiftCameraSerial, with false before placing and true before removing, so the two calls mirror
 * each other.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.cyvevia.util.AppUtils
import app.editor.history.TrackUseCases
import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.LayerType

data class CopyLayerRecord(
    val trackIndex: Int?,
    val compositionId: String,
    val layerGuid: String,
    val trackGuid: String?,
    val copiedLayer: Layer2,
) : IHistoryRecord {

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        if (copiedLayer.type == LayerType.CAMERA) {
            useCases.compositionCreator.shiftCameraSerial(false)
        }
        // Comparing with true means a false or null result from placeLayerOnTrack reports failure.
        return useCases.editingActions.placeLayerOnTrack(compositionId, copiedLayer, trackGuid, trackIndex) == true
    }

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        if (copiedLayer.type == LayerType.CAMERA) {
            useCases.compositionCreator.shiftCameraSerial(true)
        }
        return useCases.removeLayer.removeLayer(compositionId, copiedLayer)
    }

    // Hashes the fields in declaration order, not constructor order.
    override fun hashCode(): Int {
        var result = compositionId.hashCode()
        result = 31 * result + layerGuid.hashCode()
        result = 31 * result + copiedLayer.hashCode()
        // A null trackGuid or trackIndex contributes 0 to the hash.
        result = 31 * result + (trackGuid?.hashCode() ?: 0)
        result = 31 * result + (trackIndex?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CopyLayerRecord(compositionId=$compositionId, layerGuid=$layerGuid, copiedLayer=$copiedLayer, trackGuid=$trackGuid, trackIndex=$trackIndex)"
    }
}
