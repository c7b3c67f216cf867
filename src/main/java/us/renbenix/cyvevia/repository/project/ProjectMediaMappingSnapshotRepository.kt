package us.renbenix.cyvevia.repository.project

/**
 * 工程媒体映射快照仓库接口
 *
 * Per project, a snapshot file of "key_count" lines (the key URL-encoded): how often each media
 * key is used.
 */
interface ProjectMediaMappingSnapshotRepository {

    /**
     * Copies the snapshot of [sourceProjectId] to [targetProjectId]; false when the source has
     * none, the two ids are the same, or the copy fails.
     */
    suspend fun saveMappingSnapshot(
        sourceProjectId: String,
        targetProjectId: String
    ): Boolean

    /** Writes the lines only when the project has no snapshot yet. */
    suspend fun saveMappingList(
        projectId: String,
        list: List<String>
    ): Boolean

    /** The (key, count) pairs; empty when there is no snapshot or it cannot be read. */
    suspend fun getMappingSnapshot(projectId: String): Set<Pair<String, Int>>

    suspend fun deleteMappingSnapshot(projectId: String): Boolean

    /** Overwrites the lines only when the project already has a snapshot. */
    suspend fun updateMappingList(
        projectId: String,
        list: List<String>
    ): Boolean

}
