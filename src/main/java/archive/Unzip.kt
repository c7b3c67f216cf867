package archive

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Extracts this zip archive into [targetPath], creating it and any folders the entries need.
 * Entries that would land outside [targetPath] are skipped; existing files are overwritten.
 */
@Throws(IOException::class)
fun File.unzip(targetPath: String) {
    val targetDir = File(targetPath)
    if (!targetDir.exists()) targetDir.mkdirs()
    val root = targetDir.canonicalPath + File.separator
    ZipFile(this).use { zipFile ->
        zipFile.entries().asSequence().forEach { entry ->
            val entryFile = File(targetDir, entry.name)
            if (!entryFile.canonicalPath.startsWith(root)) return@forEach
            if (entry.isDirectory) {
                entryFile.mkdirs()
            } else {
                entryFile.parentFile?.mkdirs()
                zipFile.getInputStream(entry).use { input ->
                    entryFile.outputStream().use { output -> input.copyTo(output) }
                }
            }
        }
    }
}
