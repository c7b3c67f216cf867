/*
 * Renames a file to its etag plus .png in the same directory. Returns the etag with the resulting
 * file, or null on failure.
 */
package app.effect.curve

import ai.cyvevia.video.uploader.UploadUtils
import app.io.FileUtils
import java.io.File

internal class FileHashRenamer(val file: File) {

    fun rename(): Pair<String, File>? {//will delete org file if success, or keep it
        if (!file.exists()) return null
        val baseDir = file.parent ?: return null
        val value = UploadUtils.computeEtag(file.absolutePath)
        // When both etag computations agree, the file is returned unchanged, with no rename.
        if (value == FileUtils.computeFileEtag(file)) return Pair<String, File>(value, file)
        val targetFile = File(baseDir, value + ".png")
        if (file.renameTo(targetFile)) return Pair<String, File>(value, targetFile)
        return null
    }

}
