/*
 * Returns the contents/project folder under the app files directory, creating it first when it is
 * absent.
 */
package us.renbenix.cyvevia.repository.project

import java.io.File

internal class ProjectDirectoryLoader(
    private val storage: ProjectMediaMappingSnapshotRepositoryImpl,
) {

    /**
     * This touches the disk, which is why ProjectCsvLocator calls it inside Dispatchers.IO.
     */
    fun load(): File {
        val projectsRootDir = File(storage.context.filesDir, "contents/project")
        if (projectsRootDir.exists().not()) {
            projectsRootDir.mkdirs()
        }
        return projectsRootDir
    }

}
