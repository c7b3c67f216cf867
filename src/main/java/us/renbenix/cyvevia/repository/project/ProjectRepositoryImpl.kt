package us.renbenix.cyvevia.repository.project

import ai.cyvevia.video.datasource.memory.MemoryProjectDatasource
import app.content.util.ProjectContentUtils
import app.editor.ProjectMutex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track2
import app.timeline2.Transform
import app.timeline2.VideoContent
import us.renbenix.cyvevia.database.dao.ProjectDao
import app.video.util.VideoHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * [ProjectEditingRepository] 的默认实现。
 */
class ProjectRepositoryImpl(
    internal val projectDao: ProjectDao,
    internal val cache: MemoryProjectDatasource,
    internal val dispatcher: CoroutineDispatcher,
    videoHelper: VideoHelper,
) : ProjectEditingRepository {
    /**
     * Null means no project list has been set yet. This is kept apart from an empty list.
     */
    internal val projectsState = MutableStateFlow<List<Project>?>(null)
    internal val editEvents = MutableStateFlow<CompositionEvent?>(null)
    internal val editMutex = ProjectMutex()

    override suspend fun saveComposition(
        projectId: String,
        composition: CompositionLayer,
        renders: Map<String, Layer2>,
        layerDuration: Int?,
        effectVersion: String,
        backgroundColor: Int,
        replaceExisting: Boolean
    ): Result<Boolean> =
        withContext(dispatcher) {
            Result.success(true)
        }

    override suspend fun removeLayers(
        projectId: String,
        deletedLayerIds: ArrayList<String>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }


    override suspend fun addLayers(
        projectId: String,
        compositionLayerUUID: String,
        insertedLayerIds: ArrayList<LayerAddCommand>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun replaceLayers(
        projectId: String,
        compositionLayerUUID: String,
        layers: ArrayList<LayerReplaceCommand>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun reorderLayers(
        projectId: String,
        compositionLayerUUID: String,
        orderedLayers: List<LayerOrderEntry>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateEffect(
        projectId: String,
        effect: Effect
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun saveLayers(
        projectId: String,
        compositionLayerUUID: String,
        items: List<VideoLayer>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun setProjectLocked(
        projectId: String,
        isLocked: Boolean
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateProjectState(
        targetProjectId: String,
        item: Layer2
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerVisibility(
        compositionLayerUUID: String,
        renderVideoLayerUUID: String,
        effect: Effect,
        index: Int?
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateProjectSettings(
        projectId: String,
        track: Track2,
        index: Int
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerContent(
        projectId: String,
        renderVideoLayerUUID: String,
        content: VideoContent
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerTransform(
        projectId: String,
        renderVideoLayerOwnerUUID: String,
        transform: Transform
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerBlend(
        projectId: String,
        renderVideoLayerUUID: String,
        blend: BlendProperties
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerAnimation(
        projectId: String,
        renderVideoLayerUUID: String,
        property: AnimatedProperty
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun updateLayerMask(
        projectId: String,
        videoLayerUUID: String,
        layer: Layer2
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun copyProject(
        projectId: String,
        compositionUUID: String,
        renderVideoLayerUUID: String
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun renameProject(
        projectId: String,
        newName: String,
        thumbnailPath: String
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun deleteProjectLayer(
        projectId: String,
        layerUUID: String
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun setLayerEnabled(
        projectId: String,
        layerUUID: String,
        enabled: Boolean
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    override suspend fun deleteProject(projectId: String): Result<Unit> {
        return withContext(dispatcher) {
            Result.success(Unit)
        }
    }

    override fun observeProject(projectId: String): Flow<Project?> =
        flow {
            // Emits null until projectsState holds a list, and also when no project has a matching
            // id. Each change to projectsState is mapped on dispatcher.
            emitAll(projectsState.map { projects -> projects?.firstOrNull { it.id == projectId } })
        }.flowOn(dispatcher)

    /**
     * Looked up in the in-memory cache only. The database is not read here.
     */
    override fun findComposition(compositionId: String): CompositionLayer? =
        cache.findProject(compositionId)


    override fun getCurrentComposition(): CompositionLayer? =
        cache.current()

    /**
     * The same MutableStateFlow instance is returned, so callers can also write to it. It starts
     * at null, before any edit event.
     */
    override fun observeProjects(): MutableStateFlow<CompositionEvent?> =
        editEvents

    override fun getProjectPath(projectId: String, compositionUUID: String): String? {
        // Null when the project is not in the cache or has no effect with this guid.
        val effect = findComposition(projectId)
            ?.findEffect(compositionUUID)
            ?: return null
        val file = File(effect.renderDataFilePath)
        return try {
            FileInputStream(file).use { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                    val text = reader.readText().replace("\uFEFF", "")
                    // A file that is empty after mark removal returns null, the same as no effect.
                    if (text.isEmpty()) {
                        null
                    } else {
                        file.name
                        text
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing or unreadable file, is printed and turned into null
            // rather than thrown.
            e.printStackTrace()
            file.name
            e.message
            null
        }
    }

    override fun getProjectCover(projectId: String, compositionUUID: String): String? {
        // Null when the project or layer is missing, or when the layer has no content. The early
        // return skips toFileJson in that case.
        return  findComposition(projectId)
            ?.findLayer(compositionUUID)
            ?.let { item ->
                ProjectContentUtils.toFileJson(item.content ?: return@let null, item.type)
            }
    }

    override fun getTemplateName(composition: CompositionLayer, renderVideoLayerUUID: String): String? {
       // Unlike getProjectCover, this searches the composition passed in rather than one looked up
       // from the cache.
       return composition
            .findLayer(renderVideoLayerUUID)
            ?.let { item ->
                ProjectContentUtils.toFileJson(item.content ?: return@let null, item.type)
            }

    }

    override fun getLayerName(composition: CompositionLayer, renderVideoLayerUUID: String): String? {
        val effect = composition.findEffect(renderVideoLayerUUID)
            ?: return null
        val file = File(effect.renderDataFilePath)
        return try {
            FileInputStream(file).use { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                    val text = reader.readText().replace("\uFEFF", "")
                    if (text.isEmpty()) {
                        null
                    } else {
                        file.name
                        text
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are printed and turned into null, as in getProjectPath.
            e.printStackTrace()
            file.name
            e.message
            null
        }
    }



    override suspend fun insertLayers(
        layerDuration: Int?,
        projectId: String,
        compositionLayerUUID: String,
        layers: List<VideoLayer>
    ): Result<Unit> =
        withContext(dispatcher) {
            Result.success(Unit)
        }

    companion object {
        /**
         * 遍历内存中 [projectId] 对应的 CompositionLayer 树，对其中 guid 为 [effectUUID]
         * 的 effect 执行 [transform]，返回新的 Composition 对象：
         *
         * ```
         * Composition
         *  └─ Track2
         *      └─ Layer2
         *          └─ Effect   ← [transform] 在此替换
         * ```
         *
         * [transform] 接收三个参数：
         * - `String`：[effect] 所在 Layer 的 key
         * - `Int`：  [effect] 在该 Layer 中的下标
         * - `Effect`：待变换的原始 effect；返回新 effect 替换原值
         *
         * 若 [cache] 中找不到该项目，返回 null（操作无效）。
         * 不修改 [cache] 中的原始数据。
         */
        private suspend fun transformClips(
            repo: ProjectRepositoryImpl,
            projectId: String,
            effectUUID: String,
            transform: suspend (layerKey: String, index: Int, effect: Effect) -> Effect
        ): CompositionLayer? {
            // Only the cache is read. A project that is not cached gives null.
            val composition = repo.findComposition(projectId)
                ?: return null
            // A null videoLayer stays null. So does a null layer map or effects list. Every effect
            // whose guid equals effectUUID is transformed, not just the first one. The index is
            // the effect's position in its layer's effects list.
            val newTracks = composition.videoLayer
                ?.map { track ->
                    val newLayers = track.videoLayers
                        ?.mapValues { (layerKey, layer) ->
                            layer.copy(
                                effects = layer.effects
                                    ?.mapIndexed { index, effect ->
                                        if (effect.guid == effectUUID) transform(
                                            layerKey,
                                            index,
                                            effect
                                        )
                                        else effect
                                    }
                            )
                        }
                    // Only copies are built. The cached composition and its children are left as
                    // they were.
                    track.copy(videoLayers = newLayers)
                }
            return composition.copy(videoLayer = newTracks)
        }


        /**
         * 在 [projectId] 的 Composition 中，定位 [layerKey] 对应的 Layer，
         * 对其应用 [transform] 后以新 Layer 的 guid 为 key 写回，其余 Layer 保持不变。
         *
         * [transform] 返回 null 表示不做修改（跳过该 Layer）。
         */
        private suspend fun transformTracks(
            repo: ProjectRepositoryImpl,
            projectId: String,
            layerKey: String,
            transform: suspend (trackKey: String, layer: Layer2) -> Layer2?
        ): CompositionLayer? {
            val composition = repo.findComposition(projectId)
                ?: return null
            val newTracks = composition.videoLayer
                ?.map { track ->
                    val layers = track.videoLayers?.toMutableMap()
                    // Works on a mutable copy, so the cached track map is never changed in place.
                    // The track is returned as is when it has no layer map, has no entry for
                    // layerKey, or transform returns null.
                    val target = layers?.get(layerKey)
                    val updated = if (layers != null && target != null) {
                        // The track's guid is passed as trackKey. The result is stored under
                        // newLayer.guid, not under layerKey.
                        transform(track.guid, target)?.let { newLayer ->
                            layers[newLayer.guid] = newLayer
                            track.copy(videoLayers = layers)
                        } ?: track
                    } else track
                    updated
                }
            return composition.copy(videoLayer = newTracks)
        }

        /**
         * 若 [projectId] 是当前选中项目，将 [updated] 推送到 [editEvents]。
         * 非当前项目跳过。
         */
        private fun updateCurrentComposition(
            repo: ProjectRepositoryImpl,
            projectId: String,
            updated: CompositionLayer
        ) {
            // The current composition in the cache decides which project counts as selected.
            val currentId = repo.cache.current()
            // A null current project has no guid, so nothing is pushed; only edits to the selected
            // project reach listeners of editEvents.
            if (projectId == currentId?.guid) {
                // The previous event is replaced, not merged. StateFlow drops a value equal to the
                // current one, so an equal event is not delivered twice.
                repo.editEvents.update { CompositionUpdatedEvent(updated) }
            }
        }
    }
}
