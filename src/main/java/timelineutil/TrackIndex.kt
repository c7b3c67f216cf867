package timelineutil

import app.cyvevia.convert.ColorResolver
import app.timeline2.CompositionLayer

/** The index of the track [trackGuid] among this composition's tracks, or -1. */
fun CompositionLayer.indexOfTrack(trackGuid: String): Int = ColorResolver.indexOfTrack(this, trackGuid)
