/*
 * Undo saves composition into the parent through the editing repository, using the recorded layers
 * grouped by track index, after picking which parent track receives it. Redo ungroups it again
 * through the restorer, passing true. Undo returns false on an empty layers list or a missing
 * parent composition.
 */
package app.editor.history2

import ai.cyvevia.video.editor.history.IHistoryRecord
import app.editor.history.TrackUseCases
import app.shape.repository.ElementComparator
import app.timeline2.CompositionLayer
import app.cyvevia.util.AppUtils
import app.editor.support2.ungroupComposition

class TrackLayersRecord(
    val parentCompositionId: String,
    val composition: CompositionLayer,
    val trackIdInParent: String,
    val index: Int,
    val layers: ArrayList<LayerEntry>,
) : IHistoryRecord {

    override suspend fun undo(useCases: TrackUseCases): Boolean {
        val compositionUseCases = useCases.compositionUseCases
        val editing = compositionUseCases.editing

        val finalRecords = layers

        if(finalRecords.isEmpty()){
            return false
        }

        val findComposition = editing.repository.findComposition(parentCompositionId) ?: return false
        val tracks = findComposition.layers

        val data = finalRecords.map{ Pair(it.layer, it.trackIndex)
        }.sortedWith(ElementComparator(10))

        val mapData = data.groupBy { it.second }

        // If a track whose guid matches trackIdInParent still exists, it is reused directly and no
        // new track is requested.
        val existingTrackId = findComposition.layers?.find { it.guid == trackIdInParent }?.guid

        var targetTrackId = trackIdInParent
        val shouldInsertNewTrack: Boolean
        if (existingTrackId == null) {
            // Otherwise the track at position index is reused only if none of its layers overlaps
            // the composition; if there is no track at that index, a new one is requested.
            val track = tracks?.getOrNull(index)
            if (track != null) {
                val trackLayers = track.layers
                // Layers of the track that do not overlap the composition's frame range
                val freeLayers = trackLayers?.filterNot { (_, layer) ->
                    layer.startFrame <= composition.frameCount + composition.startFrame &&
                        layer.startFrame + layer.frameCount >= composition.startFrame
                }
                // A composition starting at 100 with 50 frames spans 100..150. A layer at 160 is
                // free, a layer at 140 overlaps, and a layer ending exactly at 100 also counts as
                // overlapping. If the track's layers are null, both sizes are null and the track
                // is reused.
                if (freeLayers?.size == trackLayers?.size) {
                    targetTrackId = track.guid
                    shouldInsertNewTrack = false
                } else {
                    shouldInsertNewTrack = true
                }
            } else {
                shouldInsertNewTrack = true
            }
        } else {
            targetTrackId = existingTrackId
            shouldInsertNewTrack = false
        }

        // Layers that end before frame 0
        finalRecords.filter { it.layer.startFrame + it.layer.frameCount < 0 }.forEach {
            // E.g. a layer starting at -30 with 20 frames ends at -10 and is passed here; a layer
            // ending exactly at 0 is not.
            editing.layerHandler.onLayerBeforeStart(it.layer)
        }

        // index is passed whether or not a new track is requested.
        return editing.repository.saveComposition(
            projectId = parentCompositionId,
            project = composition,
            layers = mapData.mapKeys { it.key.toString() },
            type = null,
            metadata = targetTrackId,
            updatedAt = index,
            lastAccessed = shouldInsertNewTrack
        )
    }

    override suspend fun redo(useCases: TrackUseCases): Boolean {
        val restorer = useCases.compositionUseCases.restorer
        val restoredComposition = restorer.ungroupComposition(
            composition.guid,
            parentCompositionId, layers, true
        )

        return restoredComposition != null
    }

    override fun plus(record: IHistoryRecord): IHistoryRecord {
        return AppUtils.newHistoryPair(this, record)
    }
}
