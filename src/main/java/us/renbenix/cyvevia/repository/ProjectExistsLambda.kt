/*
 * Removes a project through localImportDatasource, then clears its projectDao cache rows.
 */
package us.renbenix.cyvevia.repository

class ProjectExistsLambda (private val repository: CloudProjectRepositoryImpl, val projectId: String) {
    suspend operator fun invoke(): Boolean {
        if (!repository.localImportDatasource.deleteProject(projectId)) {
            return false
        }
        // A row count of zero gives false, even though the first delete succeeded.
        return repository.projectDao.deleteProjectCache(projectId) > 0
    }
}
