package app.ffprobe

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** J88: a probe through FFmpegCmd writes the report, and a missing input gives no report. */
@RunWith(RobolectricTestRunner::class)
class FFprobeRunnerTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun probeWritesReportForExistingFileOnly() = runBlocking {
        val input = tmp.newFile("in.mp4").apply { writeBytes(ByteArray(1234)) }
        val out = File(tmp.root, "probe.json").path
        assertEquals(out, FFprobeRunner.runProbe(input.path, out, arrayListOf("-show_format")))
        assertTrue(File(out).readText().contains("\"size\":\"1234\""))
        assertNull(FFprobeRunner.runProbe(File(tmp.root, "none.mp4").path, out + "2", arrayListOf()))
    }
}
