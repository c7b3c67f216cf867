/*
 * Reverses and replays placing layers into a composition. Undo ungroups targetComposition back
 * into its parent through the restorer's ungroupComposition, passing false. Redo rebuilds it from
 * layerRecords: it sorts them, groups them by track index and saves targetComposition into the
 * parent through the layerEdit repository. Redo returns false when there are no records or the
 * parent composition is not found.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.shape.repository.ElementComparator
import app.timeline2.CompositionLayer
import app.cyvevia.util.AppUtils
import app.editor.support2.ungroupComposition

class RestoreLayersRecord(
    val targetComposition : CompositionLayer,
    val parentCompositionId: String,
    val layerRecords: List<LayerEntry>,
    val compositionTrackId: String
) : IHistoryRecord{
    override suspend fun undo(useCases: TrackUseCases): Boolean {
        val restoredComposition = useCases.compositionUseCases.restorer.ungroupComposition(
            targetComposition.guid,
            parentCompositionId, layerRecords, false
        )

        return restoredComposition != null
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        val compositionUseCases = useCases.compositionUseCases
        val editing = compositionUseCases.layerEdit

        val finalRecords = layerRecords

        if(finalRecords.isEmpty()){
            return false
        }

        val findComposition = editing.repository.findComposition(parentCompositionId) ?: return false

        val data = finalRecords.map{ Pair(it.layer, it.trackIndex)
        }.sortedWith(ElementComparator(9))
        val finalPositions = data.map{ it.first }
        var startFrame = finalPositions.minOf { it.startFrame }

        val mapData = data.groupBy { it.second }

        val targetTrack = data.first().second

        val layers = findComposition.layers
        // A null or empty layers collection, or no entry at targetTrack, counts as zero layers.
        val trackLayerCount = if (layers.isNullOrEmpty()) 0 else layers[targetTrack]?.layerCount ?: 0

        // The target track still holds other layers, so the restored ones go into a new track below it
        val shouldInsertNewTrack = trackLayerCount > (mapData[targetTrack] ?: emptyList()).size

        // Keys become strings, e.g. track 2 becomes "2". With 3 layers on the target track and 2
        // of them recorded, 3 > 2, so targetTrack + 1 is passed instead of targetTrack.
        return editing.repository.saveComposition(
            projectId = parentCompositionId,
            project = targetComposition,
            layers = mapData.mapKeys { it.key.toString() },
            type = startFrame,
            metadata = compositionTrackId,
            updatedAt = if(shouldInsertNewTrack){
                targetTrack + 1
            } else{
                targetTrack
            },
            lastAccessed = true
        )
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }
}
