/*
 * Changes a project's resolution while holding the repository mutex, updating the in-memory config
 * flow and then the persisted entity.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.Resolution
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * ProjectRepositoryImpl内部协程辅助类，负责更新项目分辨率。
 */
class ProjectResolutionUpdater(
    private val repositoryImplementation: ProjectRepositoryImpl,
    private val projectId: String,
    private val resolution: Resolution
) {
    suspend operator fun invoke(): Boolean = repositoryImplementation.mutex.withLock {
        repositoryImplementation._projectConfigFlow.update { config ->
            config.copy(resolution = resolution)
        }
        val projectEntity = repositoryImplementation.projectDao.getProjectEntity(projectId)
        // The entity stores resolution.name rather than the object. When getProjectEntity returns
        // null, nothing is written and false is returned, though the flow keeps the new value.
        projectEntity
            ?.copy(
                exportResolution = resolution.name
            )?.let { updatedEntity ->
                repositoryImplementation.projectDao.updateProjectEntity(updatedEntity)
                true
            } ?: false
    }
}
