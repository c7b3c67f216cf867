package app.videoframe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

/** J89: a video and timestamps give the frames for the timeline; each frame is decoded once. */
@RunWith(RobolectricTestRunner::class)
class VideoFrameRetrieverTest {
    @Test
    fun framesComeInTheOrderAskedAndARepeatedFrameIsNotDecodedAgain() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val uri = Uri.parse("file:///sdcard/clip.mp4")
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "300")
        val first = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val second = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        ShadowMediaMetadataRetriever.addScaledFrame(source, 0L, 16, 9, first)
        ShadowMediaMetadataRetriever.addScaledFrame(source, 500_000L, 16, 9, second)

        val retriever = VideoFrameRetriever(context)
        assertEquals(30f, retriever.getRetriever(uri).fps, 0.01f)
        val frames = retriever.extractFrameList(uri, listOf(0L, 500_000L, 0L), Size(16, 9))
        assertEquals(Color.RED, frames[0]!!.getPixel(0, 0))
        assertEquals(Color.BLUE, frames[1]!!.getPixel(0, 0))
        assertNull(frames[2])
    }
}
