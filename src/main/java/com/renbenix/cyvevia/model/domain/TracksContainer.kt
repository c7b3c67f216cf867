package com.renbenix.cyvevia.model.domain

/**
 * Represents a container of tracks.
 */
interface TracksContainer {
    /**
     * Implementations supply their tracks; no order is set by this interface.
     */
    fun tracks(): List<Track>
}
