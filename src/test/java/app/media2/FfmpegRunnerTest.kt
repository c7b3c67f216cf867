package app.media2

import android.util.Size
import app.imageprocessing.ListenerCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.listener.MediaPreparationListener
import us.cyvevia.video.preparation.model.MediaPreset

/** J88: a transcode runs through FFmpegCmd; a failed run reports false and its error as a warning. */
@RunWith(RobolectricTestRunner::class)
class FfmpegRunnerTest {
    @Test
    fun failedTranscodeReportsFalseAndTheErrorAsWarning() = runBlocking {
        val errors = mutableListOf<String>()
        val listener = object : MediaPreparationListener {
            override fun onError(error: Exception, type: MediaPreparationListener.ErrorType) { errors.add("$type ${error.message}") }
            override fun onPrepared(media: MediaBrief) {}
            override fun onProgress(progress: Float) { errors.add("progress $progress") }
            override fun createException(media: MediaBrief): Exception? = null
            override fun presetFor(preset: String?): MediaPreset = throw UnsupportedOperationException()
            override fun onMessage(message: String) {}
        }
        val args = VideoFilterArgs("/in.mp4", "/out.mp4", Size(3840, 2160), 30, 60, false)
        assertFalse(FfmpegRunner().runVideo(args, ListenerCallback(listener, 0), ListenerCallback(listener, 1)))
        // The ffmpeg stand-in fails every command with one error message at level 6.
        assertEquals(listOf("WARNING restructure video error, msg is ffmpeg is not available in this build"), errors)
    }
}
