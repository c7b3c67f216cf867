package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.main.finishOpsStoreEdits
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The play bar (play, pause, next frame) of an editor opened from Home on a project that the test makes. */
@RunWith(RobolectricTestRunner::class)
class EditorPlaybackTest {

    @After
    fun freshInstallAgain() {
        finishOpsStoreEdits()
        AppPreferences.putBoolean("key_guide_page", false)
    }

    /**
     * The play button plays the project at its frame rate, the playhead moving on, until a
     * second tap pauses it where it is; the next-frame button then steps it one frame on.
     */
    @Test
    fun playMovesThePlayheadUntilASecondTapPausesIt() {
        // A minute long: the player skips frames to keep up with the wall clock (PlayController), so on a
        // busy machine a 3 s project can play to its end between two looks at the playhead.
        val editor = openEditorFromHome("Play", frameCount = 1800)
        val model = editor.editorViewModel
        val bar = editor.binding.playOperationView
        // The player knows the project's length once the project has loaded into it.
        idleUntil { model.playbackController.totalFrames > 0 }
        bar.findViewById<View>(R.id.play_operation_play).performClick()
        playUntil { model.playingState.value && model.playProgress.value > 15 }
        bar.findViewById<View>(R.id.play_operation_play).performClick()
        idleUntil { !model.playingState.value }
        val paused = model.playProgress.value
        val later = System.currentTimeMillis() + 500
        idleUntil { System.currentTimeMillis() > later }
        assertEquals(paused, model.playProgress.value)
        bar.findViewById<View>(R.id.play_operation_next_frame).performClick()
        idleUntil { model.playProgress.value == paused + 1 }
    }

    /**
     * Runs the paused main looper on as far as the wall clock has gone: the player's delays run on
     * the looper's clock and its drift is taken from the wall clock, and with the looper's clock
     * ahead (idleUntil's 50 ms steps on a fast machine) it waits longer each frame and stops moving.
     */
    private fun playUntil(done: () -> Boolean) {
        var last = System.currentTimeMillis()
        val end = last + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
        assertTrue(done())
    }
}
