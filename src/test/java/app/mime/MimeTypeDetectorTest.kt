package app.mime

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** An imported file's MIME type, with raw PCM reported as audio. */
class MimeTypeDetectorTest {
    @get:Rule val dir = TemporaryFolder()

    private fun detect(name: String, bytes: ByteArray) = runBlocking {
        MimeTypeDetector(dir.newFile(name).apply { writeBytes(bytes) }).detect()
    }

    @Test
    fun detectsByContentAndTreatsPcmAsAudio() {
        // The eight-byte PNG signature followed by zeros, under a .bin name, so only the content
        // can lead to image/png.
        val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) + ByteArray(32)
        assertEquals("image/png", detect("photo.bin", png))
        // The same patterned bytes are given two names below, so any difference between the two
        // results comes from the name alone.
        val raw = ByteArray(64) { (it * 37 + 200).toByte() }
        assertEquals("audio/*", detect("voice.PCM", raw))
        assertEquals("application/octet-stream", detect("blob.dat", raw))
    }
}
