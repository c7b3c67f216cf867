/*
 * Gathers every editor and mask path from the current project's layers and resolves each to a
 * cached media entry. It keeps those whose version code is below V181. The kept entries are saved
 * for the project, or the project's mapping is cleared when none remain, including when there is
 * no project source.
 */
package ai.cyvevia.video.editor

import us.cyvevia.video.preparation.MediaVersion

/**
 * 此类同步将resources中本地文件与数据库中映射表资源进行同步
 */
internal class MediaVersionMappingSync(private val viewModel: EditorViewModel) {

    suspend fun sync() {
        val mappingSnapshotRepository = viewModel.mappingSnapshotRepository
        val resources = viewModel.projectSource.current()
        // A set, so a path shared by several layers is resolved once.
        val imagePaths = mutableSetOf<String>()
        resources?.forEachLayer {
            imagePaths.add(it.editor)
            it.mask?.let { thumb -> imagePaths.add(thumb) }
        }

        //将缓存数据进行映射
        val list = imagePaths.mapNotNull {
            val cacheData = viewModel.mediaExplorer.resolveMediaKey(it)
            cacheData?.takeIf { (_, version) ->
                version < MediaVersion.V181.code
            }
        }

        if (list.isEmpty()) {
            mappingSnapshotRepository.get()
                .clear(viewModel.currentProjectId())
        } else {
            mappingSnapshotRepository.get()
                .save(viewModel.currentProjectId(), list)
        }
    }

}
