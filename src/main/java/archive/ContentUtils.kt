package archive

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Zip helpers for exporting a directory's content. */
object ContentUtils {
    /**
     * Adds [file] to [zip] under its path relative to [root]; a directory adds its files, depth
     * first. [root] itself gets no entry.
     */
    @JvmStatic
    fun addFileToZip(root: File, file: File, zip: ZipOutputStream) {
        if (file.isDirectory) {
            file.listFiles()?.sortedBy { it.name }?.forEach { addFileToZip(root, it, zip) }
            return
        }
        zip.putNextEntry(ZipEntry(file.relativeTo(root).invariantSeparatorsPath))
        FileInputStream(file).use { it.copyTo(zip) }
        zip.closeEntry()
    }
}
