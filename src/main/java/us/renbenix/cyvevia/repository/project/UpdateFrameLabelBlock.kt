/*
 * Sets a frame label in the config state, the DAO, both or neither, under the mutex.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

/**
 * 更新帧标签。
 * updateConfig 控制是否更新配置快照，persist 控制是否写入 DAO。
 */
internal suspend fun ProjectManageRepositoryImpl.updateFrameLabelBlock(
    projectId: String,
    frameLabel: FrameLabelInfo,
    updateConfig: Boolean,
    persist: Boolean,
): Boolean = mutex.withLock {
    if (updateConfig) {
        configState.update { state -> state.copy(frameLabels = frameLabel) }
    }
    // With updateConfig false and persist true, only the stored row changes.
    if (persist) {
        projectDao.updateProjectFrameLabel(projectId, frameLabel)
    }
    // Returns true for every flag combination.
    true
}
