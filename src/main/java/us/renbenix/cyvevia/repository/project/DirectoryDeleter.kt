/*
 * Deletes a file, or a directory tree depth-first, with each child deleted on the IO dispatcher
 * before its parent.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 删除文件夹的任务
 */
class DirectoryDeleter(private val file: File,
                       private val repository: LocalDataSource) {

    suspend fun delete(): Boolean {
        if (!file.isDirectory) return file.delete()
        val files = file.listFiles() ?: return file.delete()
        files.forEach { f ->
            withContext(Dispatchers.IO) { DirectoryDeleter(f, repository).delete() }
        }
        // Children's results are ignored, but a child left behind keeps the directory non-empty,
        // so this returns false.
        return file.delete()
    }

}
