package app.gl

import ai.cyvevia.video.avcodec.DecoderType
import android.graphics.SurfaceTexture
import android.view.Surface
import app.media2.TestMedia
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * With no hardware decoder, a video is decoded by the FFmpeg software decoder: its size and
 * frame times come from the file, and a seek decodes the frame of the asked time.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCodecFactoryTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun theSoftwareDecoderStepsThroughTheFramesOfTheFile() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // 1 s at 10 fps: frames at 0, 100 ms, ... 900 ms.
        val video = TestMedia.testPattern(File(tmp.root, "clip.mp4"), size = "64x48")
        val decoder = VideoCodecFactory.createDecoder(video.path, null, Surface(SurfaceTexture(0)), DecoderType.Auto)!!
        assertFalse(decoder.isHardwareAccelerated())
        assertEquals(64, decoder.getVideoWidth())
        assertEquals(48, decoder.getVideoHeight())
        assertEquals(3, decoder.getTimestampMapper()!!.map(350_000))
        decoder.trySeekToRequestTime(300_000)
        decoder.feedEncodedData()
        assertEquals(300_000L, decoder.awaitDecodedData(300_000))
        // The next frame in order follows; a frame before the asked one is not shown.
        decoder.feedEncodedData()
        assertEquals(400_000L, decoder.awaitDecodedData(-1))
        decoder.trySeekToRequestTime(0)
        decoder.feedEncodedData()
        assertEquals(-1L, decoder.awaitDecodedData(200_000))
        decoder.release()
    }
}
