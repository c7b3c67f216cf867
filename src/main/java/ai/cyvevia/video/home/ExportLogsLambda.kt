/*
 * Zips the contents of the app output directory into log.zip in the cache directory and emits that
 * file on the view model's navigation events. Nothing is emitted when the directory is absent,
 * empty or unreadable, or when writing the archive fails.
 */
package ai.cyvevia.video.home

import archive.ContentUtils
import app.util2.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

/** Zips the log directory into the cache directory and emits the archive. */
internal class ExportLogsLambda(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        val logDir = AppUtils.outputDir
        if (!logDir.exists()) return
        val logFiles = logDir.listFiles()
        // listFiles returns null for a path that is not a readable directory, and that case is
        // treated the same as empty.
        if (logFiles.isNullOrEmpty()) return
        // The fixed name means each export overwrites the previous archive.
        val zipFile = File(viewModel.context.cacheDir, "log.zip")
        if (!logDir.exists()) return
        try {
            // Both streams are closed by use, so the zip is finished before it is emitted.
            FileOutputStream(zipFile).use { fileOutputStream ->
                ZipOutputStream(fileOutputStream).use { zipOutputStream ->
                    ContentUtils.addFileToZip(logDir, logDir, zipOutputStream)
                }
            }
        } catch (e: Exception) {
            // A failed write may leave a partial file, but no event is sent for it.
            e.printStackTrace()
            return
        }
        viewModel.navigationEvents.emit(zipFile)
    }
}
