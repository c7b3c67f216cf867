/*
 * Implements the project media-mapping snapshot repository by handing each call to a dedicated job
 * or helper object and passing this repository instance along, so the helper can reach its
 * context; whatever the helper returns becomes the call's result.
 */
package us.renbenix.cyvevia.repository.project

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 所有操作都切换到 IO 调度器执行
class ProjectMediaMappingSnapshotRepositoryImpl(val context: Context) :ProjectMediaMappingSnapshotRepository {

    override suspend fun getMappingSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        // The qualified this is required because inside withContext the bare this is the
        // CoroutineScope, not the repository.
        LoadNameCountSetJob(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId)()
    }


    suspend fun collectSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        ProjectCsvLocator(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId).locate()
    }


    override suspend fun saveMappingSnapshot(sourceProjectId: String, targetProjectId: String) = withContext(Dispatchers.IO) {
        copyProjectFile(sourceProjectId, targetProjectId, this@ProjectMediaMappingSnapshotRepositoryImpl)
    }

    override suspend fun saveMappingList(projectId: String, list: List<String>) = withContext(Dispatchers.IO) {
        // Argument order differs between helpers: some take the repository first, others last.
        SaveFileIfAbsentJob(projectId, list, this@ProjectMediaMappingSnapshotRepositoryImpl)()
    }

    override suspend fun updateMappingList(projectId: String, list: List<String>) = withContext(Dispatchers.IO) {
        ProjectCsvChecker(projectId, list, this@ProjectMediaMappingSnapshotRepositoryImpl).check()
    }

    override suspend fun deleteMappingSnapshot(projectId: String) = withContext(Dispatchers.IO) {
        DeleteFileJob(this@ProjectMediaMappingSnapshotRepositoryImpl, projectId)()
    }


}
