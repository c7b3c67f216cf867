/*
 * Fetches one named file of one project from the repository's local import datasource on each load
 * call.
 */
package us.renbenix.cyvevia.repository

import java.io.File

class ProjectFileLoader(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String,
    private val fileName: String,
) {
    suspend fun load(): File = repository.localImportDatasource.getProjectFile(projectId, fileName)
}
