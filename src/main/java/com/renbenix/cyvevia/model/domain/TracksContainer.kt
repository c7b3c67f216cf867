package com.renbenix.cyvevia.model.domain

import app.timeline2.Track

/**
 * Represents a container of tracks.
 */
interface TracksContainer {
    /**
     * Implementations supply their tracks; no order is set by this interface.
     */
    fun getTracks(): List<Track>?
}
