package app.imageprocessing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The speed preset's audio filter. ffmpeg's atempo takes 0.5 to 100, so a slower or faster
 * factor is split into a chain whose product is the factor; ffmpeg takes the chain as written.
 */
class AtempoLabelTest {

    @Test
    fun aFactorOutsideAtempoRangeIsChainedAndFfmpegPlaysItAtThatSpeed() {
        assertEquals("atempo=1.5", AtempoLabel(1.5, null).invoke())
        val chain = AtempoLabel(0.1, null).invoke() as String
        assertEquals("atempo=0.50, atempo=0.50, atempo=0.50, atempo=0.80", chain)

        // A second of tone at a tenth of its speed lasts ten seconds.
        val out = File.createTempFile("atempo", ".wav").apply { deleteOnExit() }
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
            "-af", chain, out.path).redirectErrorStream(true).start()
        assertTrue(ffmpeg.waitFor(60, TimeUnit.SECONDS) && ffmpeg.exitValue() == 0)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out.path).start()
        val seconds = probe.inputStream.bufferedReader().readText().trim().toDouble()
        assertTrue(probe.waitFor(30, TimeUnit.SECONDS))
        assertEquals(10.0, seconds, 0.5)
    }
}
