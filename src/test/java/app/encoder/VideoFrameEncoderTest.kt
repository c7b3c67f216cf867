/*
 * Drives one GIF export end to end. EncodingSession is prepared with a 32x18 spec, and its
 * callbacks push frame requests and the result into blocking queues, so the test thread can wait
 * on each step. Each request is answered by handing an RGBA buffer to UnityNativeBridge. After the
 * last frame, the written file is decoded and its frame count, size, delay and pixel colours are
 * checked.
 */
package app.encoder

import ai.cyvevia.video.avcodec.EncodeType
import ai.cyvevia.video.avcodec.VideoColorRange
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import app.gl.EncodingSession
import app.gl.VideoSpecification
import com.google.firebase.FirebaseApp
import com.madgag.gif.fmsware.GifDecoder
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A layer's GIF export goes through the session's GIF encoder: each rendered frame, scaled to
 * 1080 wide, becomes a frame of the GIF file, which the session then reports.
 */
@RunWith(RobolectricTestRunner::class)
class VideoFrameEncoderTest {
    @Test
    fun theExportedGifHoldsEveryFrame() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val output = File.createTempFile("Cyvevia_", ".gif")
        val spec = VideoSpecification(null, 0f, 0f, output.path, 32, 18, 2, 2, 30f, encodeType = EncodeType.GIF)
        val requests = LinkedBlockingQueue<Int>()
        val results = LinkedBlockingQueue<String>()
        val session = EncodingSession(true, VideoColorRange.MPEG, 1)
        session.prepare(spec, { i, _ -> requests.add(i) }, { path, _, _, error -> results.add("$path $error") }, {})

        session.start()
        // Request 0 arrives right after start, before any buffer is given; each buffer then
        // answers the request that is pending.
        assertEquals(0, requests.poll(5, TimeUnit.SECONDS))
        // A green frame, then a black one (RGBA, opaque).
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 18 * 4) { i -> if (i % 4 == 1 || i % 4 == 3) -1 else 0 })
        assertEquals(1, requests.poll(5, TimeUnit.SECONDS))
        // -1 is 0xff as a byte. The previous buffer set channels 1 and 3 (green and alpha); this
        // one sets only channel 3, so its pixels are opaque black.
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 18 * 4) { i -> if (i % 4 == 3) -1 else 0 })

        // The result callback is expected to give a null error, so the queued string ends in the
        // word null.
        assertEquals("${output.absolutePath} null", results.poll(30, TimeUnit.SECONDS))
        val gif = GifDecoder()
        assertEquals(GifDecoder.STATUS_OK, output.inputStream().use { gif.read(it) })
        assertEquals(2, gif.frameCount)
        // 18 * 1080 / 32, rounded down to an even number.
        assertEquals(java.awt.Dimension(1080, 606), gif.frameSize)
        assertEquals(30, gif.getDelay(0))
        // The point 540, 300 lies inside the 1080x606 frame, near its centre.
        val green = gif.getFrame(0).getRGB(540, 300)
        assertNear(0, (green shr 16) and 0xff)
        assertNear(255, (green shr 8) and 0xff)
        assertNear(0, gif.getFrame(1).getRGB(540, 300) and 0xffffff)
        session.release()
        output.delete()
    }

    /**
     * A channel value within 8 of the expected one passes.
     */
    private fun assertNear(expected: Int, actual: Int) = assertEquals(expected.toDouble(), actual.toDouble(), 8.0)
}
