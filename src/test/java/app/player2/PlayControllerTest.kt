/*
 * Checks PlayController's frame handling. setFrame clamps to the range 0 to totalFrames, and a
 * pending frame overrides the value passed. With no frames, play does not start playback.
 */
package app.player2

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The frame index is clamped to the playable range, and play without frames does not start. */
@RunWith(RobolectricTestRunner::class)
class PlayControllerTest {
    @Test
    fun setFrameIsClampedAndPlayNeedsFrames() = runBlocking {
        val controller = PlayController()
        controller.totalFrames = 10
        // With 10 frames, 12 is clamped to 10, so the upper bound is totalFrames itself and not
        // totalFrames minus one.
        controller.setFrame(12)
        assertEquals(10, controller.frameFlow.value)
        // Once pendingFrame is 3, setFrame(9) leaves the frame at 3: the pending value takes
        // precedence over the argument.
        controller.pendingFrame = 3
        controller.setFrame(9)
        assertEquals(3, controller.frameFlow.value)
        // -1 is clamped to the lower bound 0.
        controller.setFrame(-1)
        assertEquals(0, controller.frameFlow.value)

        controller.totalFrames = 0
        // With totalFrames at 0, play leaves playingFlow false.
        controller.play(30f)
        assertFalse(controller.playingFlow.value)
    }
}
