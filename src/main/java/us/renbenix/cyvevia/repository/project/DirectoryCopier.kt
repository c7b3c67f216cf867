/*
 * Recursively copies a directory's contents into a target directory, creating the target when
 * absent and overwriting same-named files. Entries are copied one at a time, and each subdirectory
 * gets a new copier that runs on the IO dispatcher.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/**
 * @param source 源文件夹
 * @param target 目标文件夹
 */
class DirectoryCopier(private val source: File,
                      private val target: File,
                      private val repository: LocalDataSource) {

    suspend fun copy() {
        if (!source.isDirectory) return
        if (!target.exists()) {
            target.mkdirs()
        }
        // A null listing, such as from an I/O error, ends the copy quietly and leaves anything
        // already copied in place.
        val files = source.listFiles() ?: return
        files.forEach { file ->
            val newFile = File(target.toPath().resolve(file.name).toString())
            if (file.isDirectory) {
                withContext(Dispatchers.IO) { DirectoryCopier(file, newFile, repository).copy() }
            } else {
                Files.copy(file.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
            }
        }
    }

}
