package timelineutil

import app.cyvevia.convert.ColorResolver
import app.timeline2.CompositionLayer

/** The index of the track [trackGuid] (or of the track holding the layer of that guid) among this composition's tracks, or -1. */
fun CompositionLayer.indexOfTrack(trackGuid: String): Int =
    ColorResolver.indexOfTrack(this, trackGuid).takeIf { it >= 0 } ?: (layers?.indexOfFirst { it.getLayer(trackGuid) != null } ?: -1)
