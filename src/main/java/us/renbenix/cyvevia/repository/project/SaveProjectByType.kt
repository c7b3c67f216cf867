/*
 * Routes an owner update to the DAO by project type under the manage mutex and returns the DAO's
 * result, while types other than NATIVE and TEMPLATE write nothing and yield Unit.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.sync.withLock

suspend fun saveProjectByType(
    repository: ProjectManageRepositoryImpl,
    projectType: ProjectType,
    projectId: String,
    owner: ProjectOwner
): Any? {
    return repository.mutex.withLock {
        when (projectType) {
            ProjectType.NATIVE -> repository.projectDao.updateProjectOwner(projectId, owner)
            ProjectType.TEMPLATE -> repository.projectDao.updateTemplateUser(projectId, owner.ownerId)
            else -> Unit
        }
    }
}
