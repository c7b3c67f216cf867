/*
 * Changes a project's width in the config state and, when its entity is stored, in the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * 更新配置快照；工程实体存在时一并写入 DAO 并返回 true，否则返回 false。
 */
internal suspend fun ProjectManageRepositoryImpl.updateProjectBlock(
    projectId: String,
    width: Int,
): Boolean = mutex.withLock {
    // Runs before the lookup, so the state changes even when the result is false.
    configState.update { state -> state.copy(width = width) }
    val entity = projectDao.getProjectEntity(projectId)
    entity?.let {
        projectDao.updateProjectEntity(it.copy(width = width))
        true
    } ?: false
}
