package track

import app.timeline2.CompositionLayer

/** Index of the track of this composition that holds the layer [layerGuid]; -1 when none does. */
fun CompositionLayer.indexOfLayer(layerGuid: String): Int =
    layers?.indexOfFirst { it.getLayer(layerGuid) != null } ?: -1
