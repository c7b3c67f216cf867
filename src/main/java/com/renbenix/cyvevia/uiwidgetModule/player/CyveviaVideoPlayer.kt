/*
 * Declares the playback operations a video player offers: media source, target view, transport,
 * seeking, repeat mode, listener and release.
 */
package com.renbenix.cyvevia.uiwidgetModule.player

import android.net.Uri

interface CyveviaVideoPlayer {
    val duration: Long
    fun setRepeatMode(mode: RepeatMode)
    fun addListener(listener: Listener)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(position: Long): Boolean
    fun release()
    fun isPlaying(): Boolean
    fun setPlayerView(playerView: CyveviaPlayerView)
    fun setMediaUri(uri: Uri)
}
