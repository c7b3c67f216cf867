package app.editor.support2

import app.editor.history2.LayerEntry
import app.timeline2.CompositionLayer
import app.timeline2.Track
import com.google.common.reflect.L
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

/**
 * Disbands the composition layer [compositionGuid] of the composition [parentId]: it leaves its
 * track, and the layers of [entries] take its place. Layers that come from inside the composition
 * ([fromInside]) count their times from its start, so they move by it, and go onto new tracks at
 * the composition's track, one per inner track; otherwise they are the parent's own layers and go
 * back onto their track when it still stands. The parent after the change, or null when the parent
 * or the composition layer is missing or the save fails. Field b holds the editing repository.
 */
suspend fun L.ungroupComposition(compositionGuid: String, parentId: String, entries: List<LayerEntry>, fromInside: Boolean): CompositionLayer? {
    val repository = b as ProjectEditingRepository
    val parent = repository.findComposition(parentId) ?: return null
    val composition = parent.findLayer(compositionGuid) ?: return null
    val tracks = parent.layers.orEmpty().toMutableList()
    val trackIndex = tracks.indexOfFirst { it.layers?.containsKey(compositionGuid) == true }
    if (trackIndex < 0) return null
    val shift = if (fromInside) composition.startFrame else 0
    tracks[trackIndex] = tracks[trackIndex].copy(layers = tracks[trackIndex].layers?.filterKeys { it != compositionGuid })
    var insertAt = trackIndex
    entries.sortedBy { it.trackIndex }.groupBy { it.trackId }.forEach { (trackId, group) ->
        val layers = group.sortedBy { it.order }.map { it.layer.copy(startFrame = it.layer.startFrame + shift) }
        val existing = if (fromInside) -1 else tracks.indexOfFirst { it.guid == trackId }
        if (existing >= 0) {
            tracks[existing] = tracks[existing].copy(layers = LinkedHashMap(tracks[existing].layers.orEmpty()).apply { layers.forEach { put(it.guid, it) } })
        } else {
            tracks.add(insertAt++, Track(trackId, layers = LinkedHashMap(layers.associateBy { it.guid })))
        }
    }
    tracks.removeAll { it.layerCount == 0 }
    if (!repository.removeLayers(parentId, ArrayList<Any?>(tracks))) return null
    return repository.findComposition(parentId)
}
