package app.gl

import ai.cyvevia.video.avcodec.EncoderInputMode
import ai.cyvevia.video.avcodec.VideoColorRange
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import app.media2.TestMedia
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp

/**
 * An export asks the renderer for the first frame, and each frame that arrives is handed to
 * the encoder and followed by the request for the next one, with the progress so far; after the
 * last frame the software encoder's file is the H.264 video of those frames, with the AAC sound of
 * the export's PCM when it has one.
 */
@RunWith(RobolectricTestRunner::class)
class EncodingSessionTest {
    @Test
    fun framesAreRequestedOneAfterAnotherAndEncoded() {
        // The start initializes Firebase first (its log takes the encoder's breadcrumbs).
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val output = File.createTempFile("Cyvevia_", ".mp4")
        val spec = VideoSpecification(null, 0f, 0f, output.path, 32, 32, 3, 3, 30f)
        val requests = LinkedBlockingQueue<Pair<Int, Boolean>>()
        val progress = LinkedBlockingQueue<Int>()
        val results = LinkedBlockingQueue<String>()
        // No hardware encoder is tried (no failures allowed): the software one takes RGBA bytes.
        val session = EncodingSession(true, VideoColorRange.MPEG, 0)
        session.prepare(spec, { i, first -> requests.add(i to first) }, { path, _, _, error -> results.add("$path $error") }, { progress.add(it) })
        assertEquals(EncoderInputMode.BUFFER_MODE, session.inputMode)

        session.start()
        assertEquals(0 to true, requests.poll(5, TimeUnit.SECONDS))
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 32 * 4) { 0x40 })
        assertEquals(1 to false, requests.poll(5, TimeUnit.SECONDS))
        assertEquals(0, progress.poll(5, TimeUnit.SECONDS))
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 32 * 4) { 0x80.toByte() })
        assertEquals(2 to false, requests.poll(5, TimeUnit.SECONDS))
        assertEquals(33, progress.poll(5, TimeUnit.SECONDS))
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 32 * 4) { 0xC0.toByte() })
        assertEquals(66, progress.poll(5, TimeUnit.SECONDS))

        assertEquals("${output.absolutePath} null", results.poll(20, TimeUnit.SECONDS))
        assertEquals(listOf("h264", "32", "32", "3"), TestMedia.videoStream(output))
        session.release()
        output.delete()
    }

    @Test
    fun anExportWithAudioEncodesTheSoundBesideTheFrames() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val output = File.createTempFile("Cyvevia_", ".mp4")
        // 0.2 s of PCM (44.1 kHz, stereo, 16 bit): longer than the two frames, so the session
        // goes on feeding it after the last frame.
        val pcm = File.createTempFile("mix", ".pcm").apply { writeBytes(ByteArray(EncodingSession.BYTES_PER_SECOND / 5) { (it % 64).toByte() }) }
        val spec = VideoSpecification(pcm.path, 0.2f, 0f, output.path, 32, 32, 2, 2, 30f)
        val requests = LinkedBlockingQueue<Int>()
        val results = LinkedBlockingQueue<String>()
        val session = EncodingSession(true, VideoColorRange.MPEG, 0)
        session.prepare(spec, { i, _ -> requests.add(i) }, { path, _, _, error -> results.add("$path $error") }, {})

        session.start()
        assertEquals(0, requests.poll(5, TimeUnit.SECONDS))
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 32 * 4))
        assertEquals(1, requests.poll(5, TimeUnit.SECONDS))
        UnityNativeBridge.onBufferAvailable(ByteArray(32 * 32 * 4))

        assertEquals("${output.absolutePath} null", results.poll(20, TimeUnit.SECONDS))
        assertEquals(listOf("h264", "32", "32", "2"), TestMedia.videoStream(output))
        assertEquals(listOf("aac", "44100", "2"), TestMedia.audioStream(output))
        session.release()
        output.delete()
        pcm.delete()
    }
}
