/*
 * Renames a project while holding the repository mutex, updating the name in the config flow, the
 * stored name and a modification timestamp.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * ProjectRepositoryImpl内部协程辅助类，负责更新项目名称并刷新时间戳。
 */
class ProjectValueUpdater(
    private val repositoryImplementation: ProjectRepositoryImpl,
    private val projectId: String,
    private val projectName: String
) {
    suspend operator fun invoke(): Boolean = repositoryImplementation.mutex.withLock {
        // The timestamp is read once, before the writes, in milliseconds since the epoch.
        val timestamp = System.currentTimeMillis()
        repositoryImplementation._projectConfigFlow.update { config ->
            config.copy(name = projectName)
        }
        repositoryImplementation.projectDao.renameProject(projectId, projectName)
        repositoryImplementation.projectDao.updateProjectTimestamp(
            projectId,
            timestamp
        )
        // Returns true whenever the DAO calls complete without throwing.
        true
    }
}
