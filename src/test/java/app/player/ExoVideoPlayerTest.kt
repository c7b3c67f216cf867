package app.player

import android.net.Uri
import android.os.Looper
import androidx.media3.common.Player
import app.media2.TestMedia
import com.renbenix.cyvevia.uiwidgetModule.player.Listener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The player that the share page makes plays a video file: it becomes ready with the file's
 * duration, plays with its position moving on, and ends.
 */
@RunWith(RobolectricTestRunner::class)
class ExoVideoPlayerTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun aVideoFilePlaysToItsEnd() {
        val video = TestMedia.testPattern(File(tmp.root, "export.mp4"), seconds = 1)
        val events = mutableListOf<String>()
        val positions = mutableListOf<Long>()
        val player = ExoVideoPlayer(RuntimeEnvironment.getApplication())
        player.addListener(object : Listener {
            override fun onPlaybackStateChanged(state: Int) { events.add("state $state") }
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}
            override fun onPlayingChanged(isPlaying: Boolean) { events.add("playing $isPlaying") }
            override fun onPositionChanged(position: Long) { positions.add(position) }
        })
        player.playUri(Uri.fromFile(video))
        player.play()
        // The player's own thread reads the file; the main looper delivers its events as time passes.
        val looper = shadowOf(Looper.getMainLooper())
        for (step in 0 until 500) {
            if ("state ${Player.STATE_ENDED}" in events) break
            looper.idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertEquals(1000L, player.duration)
        assertTrue(events.toString(), events.indexOf("state ${Player.STATE_READY}") in 0 until events.indexOf("playing true"))
        assertTrue(events.toString(), events.indexOf("state ${Player.STATE_ENDED}") > events.indexOf("playing true"))
        assertTrue(positions.toString(), positions.any { it in 1..999 })
        player.release()
    }
}
