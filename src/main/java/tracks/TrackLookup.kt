package tracks

import app.timeline2.CompositionLayer
import app.timeline2.Track

/** The track of this composition that holds the layer [layerGuid]; null when none holds it. */
fun CompositionLayer.findTrackOfLayer(layerGuid: String): Track? =
    layers?.firstOrNull { it.getLayer(layerGuid) != null }
