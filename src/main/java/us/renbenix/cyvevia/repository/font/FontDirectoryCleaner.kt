/*
 * Deletes a file or a whole directory tree depth-first, cleaning each child on the IO dispatcher.
 * It reports only whether the top entry was removed.
 */
package us.renbenix.cyvevia.repository.font

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 递归清理目录，删除所有文件与子目录。
 * 说明：子项在 IO 线程中递归清理。
 */
internal class FontDirectoryCleaner(
    private val repository: FontRepositoryImpl,
) {
    suspend fun clean(directory: File): Boolean {
        if (!directory.isDirectory) {
            return directory.delete()
        }
        val children = directory.listFiles() ?: return directory.delete()
        children.forEach { child ->
            withContext(Dispatchers.IO) {
                clean(child)
            }
        }
        // File.delete fails on a non-empty directory, so this returns false when any child could
        // not be removed.
        return directory.delete()
    }
}
