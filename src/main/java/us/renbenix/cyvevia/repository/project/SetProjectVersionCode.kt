/*
 * Writes a project's version code to the in-memory config, only if that config has the given id,
 * and then to the stored project entity under the manage mutex.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.ProjectVersion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

suspend fun setProjectVersionCode(
    repository: ProjectManageRepositoryImpl,
    projectVersion: ProjectVersion,
    projectId: String
): Boolean {
    repository.configState.update { projectConfig -> if (projectConfig.id == projectId) projectConfig.copy(version = projectVersion.code) else projectConfig }
    // A missing entity still yields true.
    repository.mutex.withLock {
        // 更新项目基础信息
        val project = repository.projectDao.getProjectEntity(projectId)?.copy(projectVersion = projectVersion.code) ?: return true
        repository.projectDao.updateProjectEntity(project)
        
        return true
    }
}
