/*
 * Wraps one ExoPlayer behind the CyveviaVideoPlayer interface, and most playback calls pass
 * straight through to it. Media is chosen by URI scheme: http(s) sources read through a disk cache
 * kept in the companion and shared by every instance, and other URIs use a plain data source. At
 * construction a GoogleExoPlayerListener is built around this wrapper and attached to the player.
 * A single listener slot is filled by addListener or by videoListener. A view is attached with
 * setPlayerView, and setMediaUri both sets the source and prepares it.
 */
package app.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaVideoPlayer
import com.renbenix.cyvevia.uiwidgetModule.player.GoogleExoPlayerListener
import com.renbenix.cyvevia.uiwidgetModule.player.Listener
import com.renbenix.cyvevia.uiwidgetModule.player.RepeatMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.io.File

class ExoVideoPlayer(context: Context) : CyveviaVideoPlayer {
    companion object {
        /** The media cache that every player shares (one SimpleCache per folder is allowed). */
        @JvmField
        var simpleCache: SimpleCache? = null
    }

    val player = ExoPlayer.Builder(context).build()
    val cacheFactory: CacheDataSource.Factory
    val defaultFactory: DefaultDataSource.Factory
    var listener: Listener? = null
    val scope = CoroutineScope(Dispatchers.Main)
    var job: Job? = null

    /**
     * The evictor caps the cache at 50 × 1024 × 1024 = 52,428,800 bytes and drops the least
     * recently used content beyond that.
     */
    init {
        // The media cache is shared by all player instances and created on first use.
        val cache = simpleCache ?: SimpleCache(
            File(context.cacheDir, "media_cache"),
            LeastRecentlyUsedCacheEvictor(50L * 1024 * 1024),
            StandaloneDatabaseProvider(context)
        ).also { simpleCache = it }
        // Reads are served from the shared cache, and misses fall through to an HTTP-capable
        // upstream source. FLAG_IGNORE_CACHE_ON_ERROR sends a failing cache read to the network
        // instead of failing playback.
        cacheFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // Used for every URI whose scheme is not http or https, so those reads bypass the cache.
        defaultFactory = DefaultDataSource.Factory(context)
        // The listener is given this wrapper rather than the raw ExoPlayer.
        player.addListener(GoogleExoPlayerListener(this))
    }

    /**
     * ExoPlayer reports C.TIME_UNSET here while the duration is still unknown, for example before
     * preparation finishes.
     */
    override val duration: Long
        get() = player.duration
    override fun isPlaying(): Boolean = player.isPlaying

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun release() {
        player.release()
    }

    override fun stop() {
        player.stop()
    }

    /**
     * Only one listener is kept, so each call replaces the previous one, and setting videoListener
     * overwrites it too.
     */
    override fun addListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The view's getPlayerView must return a media3 PlayerView, otherwise the cast throws
     * ClassCastException.
     */
    override fun setPlayerView(view: CyveviaPlayerView) {
        (view.getPlayerView() as PlayerView).player = player
    }

    /**
     * Returns false without seeking when the current item cannot be seeked or nothing is loaded,
     * so callers can tell the seek was ignored.
     */
    override fun seekTo(position: Long): Boolean {
        if (player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) {
            player.seekTo(position)
            return true
        }
        return false
    }

    override fun setRepeatMode(mode: RepeatMode) {
        // Repeat loops the single current item, and every other mode turns looping off.
        player.repeatMode = when (mode) {
            RepeatMode.Repeat -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    override fun setMediaUri(uri: Uri) {
        try {
            // A scheme of "https" or "http" goes through cacheFactory, while "file", "content" or
            // a null scheme uses defaultFactory.
            player.setMediaSource(
                if (uri.scheme?.startsWith("http") == true || uri.scheme?.startsWith("https") == true
                ) {
                    ProgressiveMediaSource.Factory(cacheFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                } else {
                    ProgressiveMediaSource.Factory(defaultFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                }
            )
            // prepare only starts loading, and playback begins once play is called.
            player.prepare()
        } catch (e: Exception) {
            // Failures are only printed, so the caller gets no signal that the source was not set.
            e.printStackTrace()
        }
    }

    /** [setPlayerView] and [setMediaUri] under the names the share page calls them by. */
    fun bind(view: CyveviaPlayerView) = setPlayerView(view)

    fun playUri(uri: Uri) = setMediaUri(uri)

    /** The share page's listener, given as the holder that makes it for this player. */
    var videoListener: camera.CameraHolder? = null
        set(value) {
            field = value
            // Setting null also clears listener. Otherwise the holder builds a listener for this
            // player, replacing one set through addListener.
            listener = value?.playerListener(this)
        }
}
