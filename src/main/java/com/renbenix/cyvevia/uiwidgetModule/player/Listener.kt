/*
 * Receives playback-state, play-when-ready, playing and position updates from a video player.
 */
package com.renbenix.cyvevia.uiwidgetModule.player

interface Listener {
    fun onPlaybackStateChanged(state: Int)
    fun onPlayWhenReadyChanged(playWhenReady: Boolean)
    fun onPlayingChanged(isPlaying: Boolean)
    fun onPositionChanged(position: Long)
}
