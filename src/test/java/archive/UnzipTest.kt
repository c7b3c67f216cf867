/*
 * Writes a zip with one normal entry and one whose name climbs out of the target with "..",
 * extracts it with the unzip extension, and checks that only the normal entry is written.
 */
package archive

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class UnzipTest {
    @Test
    fun extractsIntoTargetAndSkipsEntriesLeavingIt() {
        val dir = Files.createTempDirectory("unzip").toFile()
        val zip = File(dir, "a.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for ((name, text) in listOf("fonts/a.ttf" to "font", "../evil.txt" to "x")) {
                out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry()
            }
        }
        val target = File(dir, "out")
        zip.unzip(target.path)
        assertEquals("font", File(target, "fonts/a.ttf").readText())
        // evil.txt would land in dir, beside out, if the entry's path were followed.
        assertFalse(File(dir, "evil.txt").exists())
        dir.deleteRecursively()
    }
}
