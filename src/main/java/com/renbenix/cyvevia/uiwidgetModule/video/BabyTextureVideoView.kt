package com.renbenix.cyvevia.uiwidgetModule.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

/**
 * A looping, muted video drawn on a TextureView (the guide pages play their clips in it).
 * startPlayback asks for playback; it begins once both the surface and the prepared player are
 * there, in whichever order they come.
 */
class BabyTextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var uri: Uri? = null
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var prepared = false
    private var playRequested = false

    init {
        surfaceTextureListener = this
    }

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    /** Sets the clip to play. A different clip releases the player of the one before. */
    fun setVideoURI(uri: Uri) {
        if (uri == this.uri) return
        val wasRequested = playRequested
        stopPlayback(true)
        this.uri = uri
        playRequested = wasRequested
        if (playRequested) openPlayer()
    }

    fun startPlayback() {
        playRequested = true
        if (player == null) openPlayer() else startIfReady()
    }

    fun pausePlayback() {
        playRequested = false
        if (isPlaying) player?.pause()
    }

    /** Stops; with release the player is let go, and the next start prepares the clip again. */
    fun stopPlayback(release: Boolean) {
        playRequested = false
        val current = player ?: return
        if (prepared) current.stop()
        if (release) {
            current.release()
            player = null
            prepared = false
        } else if (prepared) {
            prepared = false
            current.prepareAsync()
        }
    }

    private fun openPlayer() {
        val source = uri ?: return
        if (player != null) return
        val created = MediaPlayer()
        player = created
        prepared = false
        created.isLooping = true
        created.setVolume(0f, 0f)
        created.setOnPreparedListener {
            if (player === it) {
                prepared = true
                startIfReady()
            }
        }
        created.setOnErrorListener { mp, _, _ ->
            // A clip that can't be played leaves the view empty; the next start tries again.
            if (player === mp) {
                mp.release()
                player = null
                prepared = false
            }
            true
        }
        try {
            created.setDataSource(context, source)
            surface?.let { created.setSurface(it) }
            created.prepareAsync()
        } catch (e: Exception) {
            created.release()
            player = null
        }
    }

    private fun startIfReady() {
        val current = player ?: return
        if (prepared && playRequested && surface != null && !current.isPlaying) current.start()
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setSurface(surface)
        startIfReady()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit

    override fun onDetachedFromWindow() {
        stopPlayback(true)
        super.onDetachedFromWindow()
    }
}
