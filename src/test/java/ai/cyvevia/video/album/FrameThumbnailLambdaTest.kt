/*
 * Tests that FrameThumbnailLambda asks a frame retriever for evenly spaced frame times and keeps
 * only the frames that decode. A fake retriever records every time it is asked for and returns
 * null at one chosen time.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.editor.trackpanel.videoframe.FrameRetrieverManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import app.videoframe.VideoInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The album trim strip: a selected video's thumbnails are spread evenly over its duration. */
@RunWith(RobolectricTestRunner::class)
class FrameThumbnailLambdaTest {

    /**
     * In this fake, only extractFrameList does any work: it appends the requested times to asked
     * and returns null for the time equal to failAt and a bitmap of the requested size for every
     * other time; the other members return null or do nothing.
     */
    private class Retriever(private val failAt: Long) : FrameRetrieverManager {
        val asked = mutableListOf<Long>()
        override fun getRetriever(uri: Uri): VideoInfo? = null
        override fun extractFramesCallback(uri: Uri, frames: ArrayList<Long>, size: Size, callback: (Bitmap?) -> Unit) {}
        override fun extractFrameCallback(uri: Uri, time: Long, size: Size, callback: ((Bitmap?) -> Unit)?) {}
        override suspend fun extractThumbnail(uri: Uri, size: Size): Bitmap? = null
        override suspend fun extractFrameList(uri: Uri, frames: List<Long>, size: Size): List<Bitmap?> {
            asked += frames
            return frames.map { if (it == failAt) null else Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888) }
        }
        override fun release() {}
        override fun getFrame(uri: Uri?, timePoint: Long): Bitmap? = null
    }

    @Test
    fun framesSpreadOverDurationAndUndecodedOnesDropped() = runBlocking {
        // 2,000,000 µs is the third of the four requested times, so one of the four frames comes
        // back null.
        val retriever = Retriever(failAt = 2_000_000L)
        val state = FrameThumbnailState(retriever)
        state.videoUri = Uri.parse("content://media/video/1")
        // 4000 ms over 4 frames gives a 1000 ms step, asked for as 0, 1,000,000, 2,000,000 and
        // 3,000,000 µs.
        state.durationMs = 4000
        state.frameCount = 4

        FrameThumbnailLambda(state).invoke()

        // Microseconds, from 0, one step of duration / count apart.
        assertEquals(listOf(0L, 1_000_000L, 2_000_000L, 3_000_000L), retriever.asked)
        // Four frames asked for, minus the one null, leaves 3 in the state's flow.
        assertEquals(3, state.framesState.flow.value.size)
    }

    @Test
    fun noVideoLoadsNothing() = runBlocking {
        // failAt -1 matches no requested time; here the retriever should not be asked for any time
        // at all.
        val retriever = Retriever(failAt = -1)
        val state = FrameThumbnailState(retriever)
        // videoUri is left unset, so invoke must return before calling extractFrameList, and asked
        // stays empty.
        state.frameCount = 4

        FrameThumbnailLambda(state).invoke()

        assertEquals(emptyList<Long>(), retriever.asked)
    }
}
