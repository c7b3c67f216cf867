/*
 * Deletes, recursively, each entry in filesDir/contents/temporary whose exact name is listed in
 * names; a missing directory does nothing.
 */
package app.imageprocessing

import app.io.FileUtils
import java.io.File

class DeleteTemporaryFiles(val repository: MediaPreparer, val names: ArrayList<String>) {
    fun delete() {
        val savePath = File(repository.context.filesDir, "contents/temporary")

        if (savePath.exists() && savePath.isDirectory) {
            // A null listing becomes an empty loop.
            val children : Array<File> = savePath.listFiles() ?: arrayOf()

            for (file in children) {
                if (names.contains(file.name)) {
                    FileUtils.deleteRecursively(file)
                }
            }
        }
    }
}
