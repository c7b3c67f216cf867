package app.remap.clicks

import ai.cyvevia.video.album.AlbumActivity
import android.view.View
import com.renbenix.cyvevia.uiwidgetModule.player.Listener

/**
 * A player listener bound to [owner] and picked by [kind]. 28: the album's video preview, whose
 * play icon shows while playback is stopped.
 */
class ActivityCallback(private val owner: Any?, private val kind: Int) : Listener {

    override fun onPlayingChanged(isPlaying: Boolean) {
        if (kind == 28) {
            (owner as AlbumActivity).binding.iconPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
        }
    }

    override fun onPlaybackStateChanged(state: Int) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}

    override fun onPositionChanged(position: Long) {}
}
