/*
 * Forwards media3 player callbacks to the listener held by an ExoVideoPlayer, and starts or
 * cancels a position-polling coroutine as playback starts or stops. It reads and writes the
 * player's listener, scope and job fields.
 */
package com.renbenix.cyvevia.uiwidgetModule.player

import app.player.ExoVideoPlayer
import app.player.PositionPollingLoop

import androidx.media3.common.Player

import kotlinx.coroutines.launch

class GoogleExoPlayerListener(
    private val player: ExoVideoPlayer,
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        player.listener?.onPlayWhenReadyChanged(playWhenReady)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only the playback state is passed on; playWhenReady reaches the listener through
        // onPlayWhenReadyChanged.
        player.listener?.onPlaybackStateChanged(playbackState)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        player.listener?.onPlayingChanged(isPlaying)
        if (isPlaying) {
            // The job is stored so that the not-playing branch can cancel this loop.
            player.job = player.scope.launch(block = PositionPollingLoop(player))
        } else {
            player.job?.cancel()
        }
    }
}
