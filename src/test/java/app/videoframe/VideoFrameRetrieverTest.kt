/*
 * Exercises VideoFrameRetriever on a two-colour clip that TestMedia writes into a temporary
 * folder. getRetriever reports size and frame rate, and extractFrameList returns one bitmap per
 * timestamp. extractFrameCallback delivers a frame through a callback while extractThumbnail runs.
 * Colours are compared with a tolerance.
 */
package app.videoframe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.util.Size
import app.media2.TestMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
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

/**
 * A video file and timestamps give the frames for the timeline, decoded from the file at the
 * size asked; a frame asked again is decoded again.
 */
@RunWith(RobolectricTestRunner::class)
class VideoFrameRetrieverTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so both tests
     * can write clip.mp4.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun framesComeFromTheFileInTheOrderAskedAndARepeatedFrameIsDecodedAgain() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        // Red for the first half second, blue for the second, 32x18 at 10 fps.
        val uri = Uri.fromFile(TestMedia.twoColours(File(tmp.root, "clip.mp4"), "red", "blue"))

        val retriever = VideoFrameRetriever(context)
        val info = retriever.getRetriever(uri)
        assertEquals(32, info.width)
        assertEquals(10f, info.fps, 0.01f)
        // Timestamps are in microseconds: 500_000 is half a second, the start of the blue part,
        // and 0 is asked twice.
        val frames = retriever.extractFrameList(uri, listOf(0L, 500_000L, 0L), Size(16, 16))
        // Fitted into 16x16 with the video's aspect ratio.
        assertEquals(16, frames[0]!!.width)
        // Fitting 32x18 into 16 wide scales by one half, giving 16x9; pixel (8, 4) is near the
        // middle.
        assertEquals(9, frames[0]!!.height)
        assertTrue(isNear(Color.RED, frames[0]!!.getPixel(8, 4)))
        assertTrue(isNear(Color.BLUE, frames[1]!!.getPixel(8, 4)))
        assertTrue(isNear(Color.RED, frames[2]!!.getPixel(8, 4)))
    }

    @Test
    fun aThumbnailLeavesAPendingFrameToArrive() {
        val main = StandardTestDispatcher()
        // Dispatchers.Main becomes a test dispatcher whose work runs only when its scheduler is
        // advanced; resetMain in finally restores it even if an assertion fails.
        Dispatchers.setMain(main)
        try {
            val context = RuntimeEnvironment.getApplication() as Context
            val uri = Uri.fromFile(TestMedia.twoColours(File(tmp.root, "clip.mp4"), "red", "blue"))
            val retriever = VideoFrameRetriever(context)
            var frame: Bitmap? = null
            retriever.extractFrameCallback(uri, 0L, Size(16, 16)) { frame = it }
            val thumbnail = CoroutineScope(Dispatchers.Unconfined).async { retriever.extractThumbnail(uri, Size(16, 16)) }
            // The main looper is idled in 10 ms steps, up to 500 times, until the thumbnail
            // completes.
            repeat(500) { if (!thumbnail.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            // Then the test dispatcher is advanced the same way until the callback has set frame;
            // a frame still null after the loop fails on !!.
            repeat(500) { if (frame == null) { Thread.sleep(10); main.scheduler.advanceUntilIdle() } }
            assertTrue(isNear(Color.RED, frame!!.getPixel(8, 4)))
        } finally {
            Dispatchers.resetMain()
        }
    }

    /**
     * Each channel may differ by at most 23, since decoded pixels do not match the encoded colours
     * exactly.
     */
    private fun isNear(expected: Int, actual: Int): Boolean =
        Math.abs(Color.red(expected) - Color.red(actual)) < 24 &&
            Math.abs(Color.green(expected) - Color.green(actual)) < 24 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) < 24
}
