package us.renbenix.cyvevia.repository.project

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 所有操作都切换到 IO 调度器执行
class ProjectMediaMappingSnapshotRepositoryImpl(val context: Context) :ProjectMediaMappingSnapshotRepository {

    /**
     * Each call builds a new job around this repository, and the result is whatever that job's
     * execute returns.
     */
    override suspend fun getMappingSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        GetMappingSnapshotJob(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId).execute()
    }


    /**
     * There is no override here, so this method is reachable only through this class and not
     * through the interface.
     */
    suspend fun collectSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        CollectSnapshotJob(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId).execute()
    }


    override suspend fun saveMappingSnapshot(projectId: String, content: String) = withContext(Dispatchers.IO) {
        SaveMappingSnapshotJob(projectId, content, this@ProjectMediaMappingSnapshotRepositoryImpl).execute()
    }

    override suspend fun saveMappingList(projectId: String, list: List<String>) = withContext(Dispatchers.IO) {
        SaveMappingListJob(projectId, list, this@ProjectMediaMappingSnapshotRepositoryImpl).execute()
    }

    override suspend fun updateMappingList(projectId: String, list: List<String>) = withContext(Dispatchers.IO) {
        UpdateMappingListJob(projectId, list, this@ProjectMediaMappingSnapshotRepositoryImpl).execute()
    }

    override suspend fun deleteMappingSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        DeleteMappingSnapshotJob(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId).execute()
    }


}
