/*
 * Sets a project's blur intensity in the repository's config flow, then passes it to the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * ProjectRepositoryImpl内部协程辅助类，负责更新项目的强度。
 */
class ProjectIntensityUpdater(
    private val repositoryImplementation: ProjectRepositoryImpl,
    private val projectId: String,
    private val blurIntensity: Float
) {
    suspend operator fun invoke() {
        // Holding the shared mutex stops the flow change and the DAO call from interleaving with
        // other helpers' updates.
        repositoryImplementation.mutex.withLock {
            repositoryImplementation._projectConfigFlow.update { config ->
                config.copy(blurIntensity = blurIntensity)
            }
            repositoryImplementation.projectDao.updateProjectDuration(projectId, blurIntensity)
        }
    }
}
