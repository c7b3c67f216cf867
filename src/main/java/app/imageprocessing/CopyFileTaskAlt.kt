package app.imageprocessing

import app.io.FileUtils
import java.io.File

class CopyFileTaskAlt(val sourceFile: File, val targetFile: File) {
    /**
     * Copies sourceFile to targetFile through FileUtils, passing a fixed 6.
     */
    fun copy() = FileUtils.copyFile(sourceFile, targetFile, 6)
}
