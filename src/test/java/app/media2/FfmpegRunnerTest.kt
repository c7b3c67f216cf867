package app.media2

import android.util.Size
import app.imageprocessing.ListenerCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset
import java.io.File

/**
 * A transcode runs through FFmpegCmd with ffmpeg: the output is the H.264 video that the
 * command asks for and its progress reaches the caller; a failed run reports false and ffmpeg's
 * error as a warning.
 */
@RunWith(RobolectricTestRunner::class)
class FfmpegRunnerTest {
    @get:Rule val tmp = TemporaryFolder()

    private val events = mutableListOf<String>()
    private val listener = object : MediaPreparationListener {
        override fun onError(error: Exception, type: MediaPreparationListener.ErrorType) { events.add("$type ${error.message}") }
        override fun onPrepared(media: MediaBrief) {}
        override fun onProgress(progress: Float) { events.add("progress $progress") }
        override fun createException(media: MediaBrief): Exception? = null
        override fun presetFor(preset: String?): MediaPreset = throw UnsupportedOperationException()
        override fun onMessage(message: String) {}
    }

    @Test
    fun transcodeWritesTheVideoAndReportsItsProgress() = runBlocking {
        // A 2 s clip of 50 frames with one key frame, encoded again with a key frame every 10.
        val input = TestMedia.testPattern(File(tmp.root, "in.mp4"), seconds = 2, size = "96x64", rate = 25, keyEvery = 50)
        val output = File(tmp.root, "out.mp4")
        val args = VideoFilterArgs(input.path, output.path, Size(96, 64), 10, 10, false)
        assertTrue(FfmpegRunner().runVideo(args, ListenerCallback(listener, 0), ListenerCallback(listener, 1)))
        // "-vsync passthrough" keeps every input frame.
        assertEquals(listOf("h264", "96", "64", "50"), TestMedia.videoStream(output))
        // Progress is the output time over the input's duration (up to the last frame's start,
        // 1.9 s of 2), scaled to 95 % by the listener.
        val progress = events.filter { it.startsWith("progress ") }.map { it.removePrefix("progress ").toFloat() }
        assertTrue(progress.isNotEmpty())
        assertEquals(0.95f * 0.95f, progress.last(), 0.01f)
    }

    @Test
    fun failedTranscodeReportsFalseAndTheErrorAsWarning() = runBlocking {
        val missing = File(tmp.root, "none.mp4").path
        val args = VideoFilterArgs(missing, File(tmp.root, "out.mp4").path, Size(3840, 2160), 30, 60, false)
        assertFalse(FfmpegRunner().runVideo(args, ListenerCallback(listener, 0), ListenerCallback(listener, 1)))
        assertEquals(listOf("WARNING restructure video error, msg is $missing: No such file or directory"), events)
    }
}
