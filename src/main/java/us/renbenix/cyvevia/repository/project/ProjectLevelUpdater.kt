/*
 * Changes a project's level while holding the repository mutex. The config flow always takes the
 * new overlay level, but the stored entity is only handled if it exists.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * ProjectRepositoryImpl内部协程辅助类，负责更新项目等级。
 */
class ProjectLevelUpdater(
    private val repositoryImplementation: ProjectRepositoryImpl,
    private val projectId: String,
    private val level: Int
) {
    suspend operator fun invoke(): Boolean = repositoryImplementation.mutex.withLock {
        repositoryImplementation._projectConfigFlow.update { config ->
            config.copy(overlayLevel = level)
        }
        val projectEntity = repositoryImplementation.projectDao.getProjectEntity(projectId)
        // A missing entity yields false, and the flow update above is not undone.
        projectEntity
            ?.copy(
                previewLevel = level
            )?.let { updatedEntity ->
                repositoryImplementation.projectDao.loadLayers(updatedEntity)
                true
            } ?: false
    }
}
