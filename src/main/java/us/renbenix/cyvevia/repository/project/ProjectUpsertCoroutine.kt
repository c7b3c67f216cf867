/*
 * Inserts or updates a project's unlock state while holding the repository mutex, so the
 * read-then-write check cannot race another locked call.
 */
package us.renbenix.cyvevia.repository.project

import app.data.entity.ProjectUnlockEntity
import kotlinx.coroutines.sync.withLock

/**
 * ProjectRepositoryImpl内部协程辅助类，负责插入或更新项目解锁状态。
 */
class ProjectUpsertCoroutine(
    private val repositoryImplementation: ProjectRepositoryImpl,
    private val projectId: String,
    private val unlockState: Int
) {
    suspend operator fun invoke() = repositoryImplementation.mutex.withLock {
        repositoryImplementation.projectDao.run {
            // An existing row is rewritten with its own projectId; otherwise a new row is
            // inserted.
            getProject(projectId)?.let { existing ->
                updateProject(ProjectUnlockEntity(existing.projectId, unlockState))
            } ?: insertProject(ProjectUnlockEntity(projectId, unlockState))
        }
    }
}
