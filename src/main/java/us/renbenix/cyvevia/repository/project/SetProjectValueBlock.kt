/*
 * Sets the project version in the config state, then persists it through the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * 写入项目版本：更新快照并通过 DAO 持久化。
 */
internal suspend fun ProjectManageRepositoryImpl.setProjectValueBlock(projectId: String, version: Int) {
    // The mutex keeps this pair ordered against the other blocks that lock it.
    mutex.withLock {
        configState.update { state -> state.copy(projectVersion = version) }
        projectDao.updateProjectVersion(projectId, version)
    }
}
