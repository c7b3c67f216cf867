package app.project.local

import archive.unzip
import java.io.File

/**
 * Puts a project's working copy [source] (a folder, or a zip archive of one) in place of the
 * project's folder [target]: the copy is first unpacked beside the target, and only a complete
 * unpacking replaces the target.
 */
class BindingFactory(
    private val source: File,
    private val target: File,
    private val datasource: LocalCompactProjectDatasourceImpl,
) {
    private val staging = File(target.parentFile, target.name + ".saving")

    /** Unpacks or copies [source] into the staging folder; false when that fails. */
    fun decompressZipFile(): Boolean {
        staging.deleteRecursively()
        return try {
            if (source.isDirectory) source.copyRecursively(staging, overwrite = true)
            else source.unzip(staging.path)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** With [unpacked], the staging folder replaces the project folder; the staging is removed either way. */
    fun saveProject(unpacked: Boolean) {
        if (unpacked && staging.exists()) {
            target.deleteRecursively()
            if (!staging.renameTo(target)) staging.copyRecursively(target, overwrite = true)
        }
        staging.deleteRecursively()
    }
}
