/*
 * Sets a project's sort order in the config state and the DAO.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * 写入项目排序字段并更新配置快照。
 */
internal suspend fun ProjectManageRepositoryImpl.setProjectIntBlock(projectId: String, order: Int) {
    // Under the mutex, the state changes before the DAO write starts.
    mutex.withLock {
        configState.update { state -> state.copy(sortOrder = order) }
        projectDao.updateProjectSortOrder(projectId, order)
    }
}
