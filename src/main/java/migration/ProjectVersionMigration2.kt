/*
 * Migrates a project's stored data from the V110 code to the V181 code. rollback reads the
 * project's config and walks its layer and composition entities to gather referenced content names
 * and video URIs, stopping if no names are found. Otherwise CloudFrameLabelLambda, run on the IO
 * dispatcher, calls exportVideoCsv for each video URI and replaces the media mapping list. After
 * that the project version is set to V181. execute only reports the stored snapshot value.
 */
package migration

import ai.cyvevia.video.migrationmanager.MigrationScript
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.LayerType
import csv.CsvConverter
import app.data.entity.CompositionEntity
import app.data.entity.LayerEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.model.EffectiveMediaResources
import us.cyvevia.video.model.MediaBrief
import us.cyvevia.video.preparation.MediaVersion
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository

/**
 * 工程版本从V110迁移到V181：收集工程引用的素材进行处理，然后更新工程版本。
 * */
class ProjectVersionMigration2(
    private val projectRepository: ProjectManageRepository,                       //工程数据库操作类
    private val mappingSnapshotRepository: ProjectMediaMappingSnapshotRepository,
    private val mediaExplorer: MediaExplorer,
    private val csvConverter: CsvConverter,
) : MigrationScript {
    /**
     * Both codes come from ProjectVersion, are fixed per instance and are returned unchanged by
     * getFromVersion and getToVersion.
     */
    private val fromVersion = ProjectVersion.V110.code
    private val toVersion = ProjectVersion.V181.code

    override suspend fun execute(projectId: String): Int {
        // A null from the repository is reported as -1; nothing is written here.
        return projectRepository.getProjectSnapshot(projectId) ?: -1
    }

    override fun getFromVersion(): Int {
        return fromVersion
    }

    override fun getToVersion(): Int {
        return toVersion
    }

    override suspend fun rollback(projectId: String) {
        val entity = projectRepository.getProjectConfig(projectId)
        // collectContentNames fills this with every video layer URI it meets, including those
        // inside nested compositions; these URIs are later passed to exportVideoCsv.
        val versions = mutableSetOf<String>()
        val uris = collectContentNames(entity, versions, projectId)
        // With no collected names, neither the mapping nor the project version is touched.
        if (uris.isEmpty()) return
        withContext(Dispatchers.IO, CloudFrameLabelLambda(uris, versions, this, projectId))
        // The version bump comes last, so if the CSV export or the mapping update throws, the
        // project is not marked V181.
        projectRepository.updateProjectVersionInfo(projectId, ProjectVersion.V181)
    }

    // 为V100X及以下版本、尚无本地文件的视频素材生成同名CSV并重新登记
    private suspend fun exportVideoCsv(projectId: String) {
        // A missing media key ends the export; the pair's second value is the media version, and
        // anything newer than V100X needs no CSV.
        val snapshotStoreId = mediaExplorer.resolveMediaKey(projectId) ?: return

        if (snapshotStoreId.second > MediaVersion.V100X.code) return

        val auxiliaryPath = mediaExplorer.getAuxiliaryPath(projectId)
        // An auxiliary file already on disk also ends the export, so repeated runs skip that
        // media.
        if (auxiliaryPath != null && ActivityUtils.fileExists(auxiliaryPath)) return

        val brief = mediaExplorer.getMediaBrief(projectId)
        if (brief is MediaBrief.VideoBrief) {
            val resourcePath = mediaExplorer.getResourcePath(projectId) ?: return
            val video = File(resourcePath)
            // The CSV sits beside the video under the same base name, so /a/clip.mp4 gives
            // /a/clip.csv.
            val lrc = File(video.parent, video.nameWithoutExtension + ".csv")
            val exportRet = csvConverter.convert(video, lrc, -1.0)
            // Registration follows only a successful conversion; when it returns false, nothing is
            // registered.
            if (exportRet) {
                val lrcRes =
                    EffectiveMediaResources(MediaBrief.Type.VIDEO, File(video.parent ?: ""), brief.id)
                // Keeps the media version read from resolveMediaKey.
                mediaExplorer.exportMedia(brief.id, lrcRes, snapshotStoreId.second)
            }
        }
    }

    /**
     * Turns one config map into content names. Video layers add their URI and reversed resource
     * id, composition layers add their URI only when pre-rendered, and composition entities
     * recurse through collectLayerContents. Video URIs also go into versions, and the final set
     * drops duplicates.
     */
    private suspend fun collectContentNames(
        map: Map<EntityType, List<Any>>,
        versions: MutableSet<String>,
        projectId: String,
    ): Set<String> {
        val result = mutableListOf<String>()
        map.forEach { (type, list) ->
            when (type) {
                EntityType.LAYER -> {
                    val fileNames = mutableListOf<String>()
                    // List entries of any other class are ignored.
                    list.filterIsInstance<LayerEntity>().forEach { layerEntity ->
                        val content = layerEntity.contentEntity
                        when (layerEntity.type) {
                            LayerType.VIDEO -> {
                                content?.uri?.let { versions.add(it) }
                                val fileName = content?.uri
                                val item = content?.videoContentEntity?.reversedResourceId
                                // listOfNotNull drops a missing URI or reversed id, so a video
                                // layer that has only a URI contributes one name.
                                fileNames.addAll(listOfNotNull(fileName, item))
                            }
                            LayerType.COMPOSITION -> {
                                val fileName = content?.uri
                                val item = if (content?.compositionContentEntity?.hasPreRenderResult == true) {
                                    fileName
                                } else null
                                fileNames.addAll(listOfNotNull(item))
                            }
                            else -> {}
                        }
                    }

                    result.addAll(fileNames)
                }
                EntityType.COMPOSITION -> result.addAll(collectLayerContents(list, versions, projectId))
                else -> {

                }
            }
        }
        return result.toSet()

    }

    /**
     * Reads each composition's own config and collects from it with the same versions set. A
     * composition whose id equals projectId contributes nothing, so the project's own config is
     * not read again.
     */
    private suspend fun collectLayerContents(
        list: List<Any>,
        versions: MutableSet<String>,
        projectId: String
    ): List<String> {
        val result = mutableListOf<String>()
        list.filterIsInstance<CompositionEntity>().forEach {
            val sub = if (it.compositionId != projectId) {
                collectContentNames(projectRepository.getProjectConfig(it.compositionId), versions, projectId)
            } else setOf()
            result.addAll(sub)
        }
        return result
    }

    /**
     * The IO part of [rollback]: each referenced video gets its CSV (exportVideoCsv), then the
     * project's media mapping is overwritten with the collected names.
     */
    class CloudFrameLabelLambda(
        private val uris: Set<String>,
        private val versions: Set<String>,
        private val migration: ProjectVersionMigration2,
        private val projectId: String,
    ) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            // Exports run one at a time in set order, and each one awaits its conversion before
            // the next starts.
            versions.forEach { migration.exportVideoCsv(it) }
            // Overwrites the mapping with every collected name, including pre-rendered composition
            // URIs and reversed ids, not only the video URIs.
            migration.mappingSnapshotRepository.updateMappingList(projectId, uris.toList())
        }
    }
}
