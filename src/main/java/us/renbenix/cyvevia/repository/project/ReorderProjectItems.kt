/*
 * Moves incoming tracks' layers around a target layer in a project composition, all under the
 * repository's edit lock. The target layer is taken out of its track and the incoming tracks are
 * filtered. Each track is then inserted on its own or merged into a track chosen by id. The
 * rebuilt composition is cached and published, then the changes are written through projectDao.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import mapper.LayerEntityMapper
import app.timeline2.Layer2
import app.timeline2.Track
import app.cyvevia.convert.ColorResolver

/**
 * Each item pairs an incoming track with an optional placement: a destination track id and an
 * index, either of which may be null.
 */
class ReorderProjectItems(
    private val repository: ProjectRepository,
    private val projectId: String,
    private val targetId: String,
    private val items: ArrayList<Pair<Track, Pair<String?, Int?>?>>,
) {
    /**
     * Returns false with nothing changed when the project list, the composition or its track list
     * is missing; otherwise the result is the Boolean that saveTrackChanges returns.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean = repository.editMutex.withLock {
        val currentProjects = repository.projectsState.value ?: return@withLock false
        val composition = repository.findComposition(projectId) ?: return@withLock false
        val currentLayers = composition.layers ?: return@withLock false

        // Tracks created for a target track id that does not exist yet, with their position
        val insertedTracks = LinkedHashMap<Track, Int>()
        // Tracks inserted on their own, with their position
        val movedTracks = LinkedHashMap<Track, Int>()

        val deletedLayerIds = mutableListOf<String>()
        val deletedTrackIds = mutableListOf<String>()
        // Layers to be written again, with the id of the track holding them
        val layerOwners = LinkedHashMap<Layer2, String>()

        // The returned index selects the target's track; a value outside the list, negative
        // included, makes getOrNull yield null and the call return false.
        val assetIndex = ColorResolver.findTrackIndex(composition, targetId)
        var insertOffset = 0
        val tracks = currentLayers.toMutableList()
        val targetTrack = tracks.getOrNull(assetIndex) ?: return@withLock false

        // A track left with no layers is dropped outright; otherwise insertOffset of 1 makes
        // default insertions land after the kept track rather than in its place.
        if (targetTrack.getLayerCount() <= 1) {
            deletedTrackIds.add(targetTrack.guid)
            tracks.removeAt(assetIndex)
        } else {
            // Copy the track's layers without the target layer
            val newLayers = targetTrack.layers?.toMutableMap()?.apply {
                remove(targetId)
            }
            tracks[assetIndex] = targetTrack.copy(layers = newLayers)
            insertOffset = 1
        }

        // The target layer is recorded as deleted in both branches.
        deletedLayerIds.add(targetId)

        val updatedTracks = items.mapNotNull { (track, placement) ->
            val newLayers = track.getLayerList()
                .mapNotNull { layer ->
                    var adjustedLayer: Layer2? = layer

                    // Layers ending at or before frame 0 are deleted
                    val layerEnd = layer.startFrame + layer.frameCount
                    // For example, startFrame -10 with frameCount 10 ends at 0 and is deleted,
                    // while frameCount 11 ends at 1 and is kept.
                    if (layerEnd <= 0) {
                        deletedLayerIds.add(layer.guid)
                        adjustedLayer = null
                    }

                    return@mapNotNull adjustedLayer
                }
            // An incoming track whose layers were all removed is marked for deletion and takes no
            // further part in placement.
            if (newLayers.isEmpty()) {
                deletedTrackIds.add(track.guid)
                null
            } else {
                Pair(track.copy(layers = newLayers.associateBy { it.guid }), placement)
            }
        }

        // Group by the id of the track the items go into; null means they are inserted on their own
        val groups = updatedTracks
            .groupBy { it.second?.first }
            .mapValues { (_, group) -> group.associate { (track, placement) -> track to placement?.second } }

        // A null index means right after the target position, and insertOffset grows after every
        // insert so later defaults follow in order. For example, assetIndex 2 with the target
        // track kept puts two defaults at 3 and 4. A given index must lie within 0..size for
        // tracks.add.
        groups[null]?.forEach { (track, index) ->
            val insertAt = index ?: (assetIndex + insertOffset)
            tracks.add(insertAt, track)
            track.layers?.let { layers ->
                layerOwners.putAll(layers.map { (_, layer) -> layer to track.guid })
            }
            movedTracks[track] = insertAt
            insertOffset++
        }

        // Groups are keyed by destination track id; each group either merges into a track already
        // in the list or becomes a new track.
        groups.filterKeys { it != null }.forEach { (key, group) ->
            val groupTrackId = key!!
            val existingTrack = tracks.firstOrNull { it.guid == groupTrackId }
            if (existingTrack != null) {
                // Merge the group's layers into the existing track
                val index = tracks.indexOf(existingTrack)
                val groupTracks = group.keys
                // Incoming layers replace same-guid layers already in the track; if the existing
                // track has null layers, mergedLayers stays null and no layers are queued for
                // writing.
                val mergedLayers = existingTrack.layers?.toMutableMap()?.apply {
                    putAll(groupTracks.flatMap { it.getLayerList() }.associateBy { it.guid })
                }
                tracks[index] = existingTrack.copy(layers = mergedLayers)
                mergedLayers?.let { layers ->
                    layerOwners.putAll(layers.map { (_, layer) -> layer to existingTrack.guid })
                }
                // The destination id is kept off the deletion list, while the incoming tracks
                // whose layers moved here are marked deleted.
                deletedTrackIds.remove(groupTrackId)
                deletedTrackIds.addAll(groupTracks.map { it.guid })
            } else {
                // Create a new track holding the group's layers
                val index = ((group.entries.first().value ?: 0) + insertOffset).coerceAtMost(tracks.size)
                val groupTracks = group.keys
                val mergedLayers = groupTracks.flatMap { it.getLayerList() }.associateBy { it.guid }
                val newTrack = Track(groupTrackId, layers = mergedLayers)
                tracks.add(index, newTrack)
                layerOwners.putAll(mergedLayers.map { (_, layer) -> layer to groupTrackId })
                deletedTrackIds.remove(groupTrackId)
                deletedTrackIds.addAll(groupTracks.map { it.guid })
                insertedTracks[newTrack] = index
            }
        }

        // The cache and the published state take the new composition before the database write.
        val updatedComposition = composition.copy(layers = tracks)
        repository.cache.putComposition(updatedComposition)
        repository.publishComposition(composition.id, updatedComposition)

        val insertedEntities = insertedTracks.map { (track, index) ->
            kotlin.reflect.i_2.f(track, currentProjects, projectId, index)
        }
        val movedEntities = movedTracks.map { (track, index) ->
            kotlin.reflect.i_2.f(track, currentProjects, projectId, index)
        }
        val layerEntities = layerOwners.map { (layer, trackId) ->
            LayerEntityMapper.toLayerEntity(layer, currentProjects, trackId)
        }

        // Deletions, moves, inserts and layer rewrites all go to the DAO in one call, together
        // with targetId.
        repository.projectDao.saveTrackChanges(
            targetId,
            movedEntities,
            layerEntities,
            insertedEntities,
            deletedTrackIds,
            deletedLayerIds,
        )
    }
}
