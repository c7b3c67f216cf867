package app.ffprobe

import app.media2.TestMedia
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A probe through FFmpegCmd writes ffprobe's report of the file, and a missing input gives none. */
@RunWith(RobolectricTestRunner::class)
class FFprobeRunnerTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun probeWritesTheReportOfARealFileOnly() = runBlocking {
        val input = TestMedia.testPattern(File(tmp.root, "in.mp4"), size = "64x48")
        val out = File(tmp.root, "probe.json").path
        // The cloud import asks with no options: the report is still the JSON of format and streams.
        assertEquals(out, FFprobeRunner.runProbe(input.path, out, arrayListOf()))
        val report = JSONObject(File(out).readText())
        val video = report.getJSONArray("streams").getJSONObject(0)
        assertEquals("h264", video.getString("codec_name"))
        assertEquals(64, video.getInt("width"))
        assertEquals(1.0, report.getJSONObject("format").getString("duration").toDouble(), 0.05)
        assertNull(FFprobeRunner.runProbe(File(tmp.root, "none.mp4").path, out + "2", arrayListOf("-show_format")))
    }
}
