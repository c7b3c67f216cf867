package us.renbenix.cyvevia.repository.project

/**
 * 工程媒体映射快照仓库接口
 */
interface ProjectMediaMappingSnapshotRepository {

    /**
     * Takes the snapshot already serialized as JSON; entries are saved separately through
     * saveMappingEntries or updateMappingEntries.
     */
    suspend fun saveMappingSnapshot(
        projectId: String,
        snapshotJson: String
    ): Any?

    suspend fun saveMappingEntries(
        projectId: String,
        entries: List<*>
    ): Any?

    suspend fun getMappingSnapshot(projectId: String): Any?

    suspend fun deleteMappingSnapshot(projectId: String): Any?

    suspend fun updateMappingEntries(
        projectId: String,
        entries: List<*>
    ): Any?

}
