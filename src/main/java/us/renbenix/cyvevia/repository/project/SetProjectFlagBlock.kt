/*
 * Sets a project's pinned flag in the config state and the DAO while holding the repository mutex.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal suspend fun ProjectManageRepositoryImpl.setProjectFlagBlock(projectId: String, isPinned: Boolean) {
    mutex.withLock {
        configState.update { state -> state.copy(isPinned = isPinned) }
        projectDao.setProjectPinned(projectId, isPinned)
    }
}
