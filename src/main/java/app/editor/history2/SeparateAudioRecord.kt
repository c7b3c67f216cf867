/*
 * Records splitting audio out of a layer into a separate layer. It keeps the original value passed
 * to setLayerOpacity so that undo can restore it.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.timeline2.Layer2
import app.editor.history.TrackUseCases

data class SeparateAudioRecord(
    val compositionId: String,
    val layerGuid: String,
    val volume: Int,
    val separatedLayer: Layer2
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        // Undo removes the separated layer first and returns false if that fails, leaving the
        // value unchanged.
        if (!useCases.removeLayer.removeLayer(compositionId, separatedLayer)) {
            return false
        }
        return useCases.updateVolume.setLayerOpacity(compositionId, layerGuid, volume)
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        // Redo places the layer with a null track guid and index, and passes 0 to setLayerOpacity
        // only after placement succeeds.
        if (!useCases.editing.placeLayerOnTrack(compositionId, separatedLayer, null, null)) {
            return false
        }
        return useCases.updateVolume.setLayerOpacity(compositionId, layerGuid, 0)
    }

}
