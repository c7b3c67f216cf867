/*
 * Builds the File for a named CSV inside the project root directory, loading that directory on the
 * IO dispatcher.
 */
package us.renbenix.cyvevia.repository.project

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProjectCsvLocator(
    private val storage: ProjectMediaMappingSnapshotRepositoryImpl,
    private val fileName: String,
) {

    suspend fun locate(): File {
        val projectDir = withContext(Dispatchers.IO) {
            ProjectDirectoryLoader(storage).load()
        }
        // For example, a fileName of clips resolves to contents/project/clips.csv under the app
        // files directory.
        return File(projectDir.path, "$fileName.csv")
    }
}
