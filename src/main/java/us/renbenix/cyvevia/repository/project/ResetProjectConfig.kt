/*
 * Under the manage mutex, clears the in-memory modified flag and then unmarks the project as
 * favorite in the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

suspend fun resetProjectConfig(repo: ProjectManageRepositoryImpl, projectId: String) {
    repo.mutex.withLock {
        repo.configState.update { config ->
            config.copy(isModified = false)
        }
        repo.projectDao.setProjectFavorite(projectId, false)
    }
}
