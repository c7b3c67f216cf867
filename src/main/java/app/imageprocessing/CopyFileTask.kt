package app.imageprocessing

import app.io.FileUtils as RadixChecker
import java.io.File

class CopyFileTask(val sourceFile: File, val targetFile: File) {
    /**
     * Copies sourceFile to targetFile through RadixChecker, passing a fixed 6.
     */
    fun copy() = RadixChecker.copyFile(sourceFile, targetFile, 6)
}
