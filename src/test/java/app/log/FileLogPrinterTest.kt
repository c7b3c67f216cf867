/*
 * Builds a FileLogPrinter from settings like the app's, prints one line through it and reads the
 * file back. The test cannot tell when the line reaches the file, so awaitLine polls it until a
 * matching line appears or five seconds pass. The second test first fills the file past the backup
 * size. It then checks that the old content moves to log.bak and that the new line is the only one
 * left in log.
 */
package app.log

import android.util.Log
import app.log.format.DatePlaceholder
import app.log.format.DebugLevelPlaceholder
import app.log.format.LogFlattener
import app.log.format.LogTagPlaceholder
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.NeverCleanStrategy
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import java.io.File
import loader.FileLogSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Log lines go, in the app's line pattern, to cacheDir/xlog/log, which is backed up past 1 MiB. */
@RunWith(RobolectricTestRunner::class)
class FileLogPrinterTest {
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "xlog")

    private fun printer() = FileLogPrinter(FileLogSettings().apply {
        logDir = dir.absolutePath
        writer = SimpleWriter()
        fileNameGenerator = ChangelessFileNameGenerator("log")
        // The file is backed up once it passes 1048576 bytes (1 MiB), with one backup kept.
        backupStrategy = FileSizeBackupStrategy2(1048576, 1)
        cleanStrategy = NeverCleanStrategy()
        flattener = LogFlattener().apply {
            placeholders = arrayListOf(
                DatePlaceholder("{d yyyy-MM-dd HH:mm:ss.SSS}", "yyyy-MM-dd HH:mm:ss.SSS"),
                DebugLevelPlaceholder("{l}", false),
                LogTagPlaceholder("{t}", 1),
                LogTagPlaceholder("{m}", 0),
            )
        }
    })

    private fun awaitLine(file: File, text: String): String {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Takes the last line containing the text; a file not yet created counts as no match,
            // and polling goes on.
            file.takeIf { it.exists() }?.readLines()?.lastOrNull { text in it }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no line with '$text' in $file")
    }

    @Test
    fun lineIsWrittenInPattern() {
        printer().println(Log.INFO, "Export", "export started")
        val line = awaitLine(File(dir, "log"), "export started")
        // The expected line has level D and tag X-LOG, not INFO and Export; the regex fixes that
        // form, and any time stamp.
        assertTrue(line, line.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d\.\d{3} D/X-LOG: export started""")))
    }

    @Test
    fun fullFileIsBackedUp() {
        dir.mkdirs()
        // 1,100,000 bytes is over the 1,048,576 limit, so the next print backs the file up first.
        File(dir, "log").writeText("x".repeat(1_100_000))
        printer().println(Log.INFO, "Export", "after rotation")
        awaitLine(File(dir, "log"), "after rotation")
        assertEquals(1_100_000L, File(dir, "log.bak").length())
        // After the backup, only the new line is in the file.
        assertEquals(1, File(dir, "log").readLines().size)
    }
}
