package editing

import app.timeline2.CompositionLayer

/**
 * The index, in this composition's tracks, of the track that directly holds the layer [layerGuid],
 * or -1 when no track of this composition holds it (layers of nested compositions are not searched).
 */
fun CompositionLayer.trackIndexOf(layerGuid: String): Int =
    layers?.indexOfFirst { track -> track.layerList.any { it.guid == layerGuid } } ?: -1
