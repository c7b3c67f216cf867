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
import kotlinx.coroutines.sync.withLock
import app.blend.BlendModeProperty
import app.blend.EffectMode
import app.timeline2.EffectProperty
import com.renbenix.cyvevia.model.domain.TransformType
import java.util.UUID
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.Track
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
     * The id of the project opened last (observeProject); null before one is.
     */
    internal val projectsState = MutableStateFlow<String?>(null)
    internal val editEvents = MutableStateFlow<CompositionEvent?>(null)
    internal val editMutex = ProjectMutex()

    /**
     * Groups layers into [project]: the layers named in [layers] leave the composition [projectId],
     * and [project] is put on the track [metadata] or, when [lastAccessed] asks for it or no such
     * track stands, on a new track at [updatedAt].
     */
    override suspend fun saveComposition(
        projectId: String,
        project: CompositionLayer,
        layers: Map<String, Any?>,
        type: Int?,
        metadata: String,
        updatedAt: Int,
        lastAccessed: Boolean
    ): Boolean = edit(projectId) { composition ->
        val moved = layers.values.flatMap { (it as? Iterable<*>) ?: emptyList<Any?>() }
            .mapNotNull { ((it as? Pair<*, *>)?.first ?: it) as? Layer2 }.map { it.guid }.toSet()
        val tracks = composition.layers.orEmpty()
            .map { it.copy(layers = it.layers?.filterKeys { key -> key !in moved }) }
            .filter { it.layerCount > 0 || it.guid == metadata }.toMutableList()
        val target = tracks.indexOfFirst { it.guid == metadata }
        // The moved layers go into [project], one inner track per track index of [layers], their
        // times counted from [type] (the earliest start), where [project] starts.
        val start = type ?: 0
        val inner = layers.entries.sortedBy { it.key.toIntOrNull() ?: 0 }.map { (_, entries) ->
            val innerLayers = ((entries as? Iterable<*>) ?: emptyList<Any?>())
                .mapNotNull { ((it as? Pair<*, *>)?.first ?: it) as? Layer2 }.map { it.copy(startFrame = it.startFrame - start) }
            Track(UUID.randomUUID().toString(), layers = LinkedHashMap(innerLayers.associateBy { it.guid }))
        }
        val group = project.copy(
            startFrame = start,
            frameCount = inner.flatMap { it.layerList }.maxOfOrNull { it.startFrame + it.frameCount } ?: project.frameCount,
            layers = inner,
        )
        if (lastAccessed || target < 0) {
            tracks.add(updatedAt.coerceIn(0, tracks.size), Track(UUID.randomUUID().toString(), layers = linkedMapOf(group.guid to group)))
        } else {
            tracks[target] = tracks[target].copy(layers = LinkedHashMap(tracks[target].layers.orEmpty()).apply { put(group.guid, group) })
        }
        composition.copy(layers = tracks)
    }

    /** The track list of [projectId] becomes [layerList] (tracks in their new order). */
    override suspend fun removeLayers(projectId: String, layerList: ArrayList<Any?>): Boolean =
        edit(projectId) { it.copy(layers = layerList.filterIsInstance<Track>()) }

    /** Takes the effects [layers] (guids) off the layer [key]. */
    override suspend fun addLayers(path: String, key: String, layers: List<Any?>): Boolean =
        editLayer(path, key) { layer -> layer.copy(effects = layer.effects?.filter { it.guid !in layers }) }

    /** The properties in [layerChanges] replace those of the effect [key] with the same key and package. */
    override suspend fun replaceLayers(path: String, key: String, layerChanges: ArrayList<Any?>): Boolean =
        editClips(path, key) { _, _, effect ->
            // The key frame steps hand on the properties they changed (one and its related ones):
            // each replaces the property of its key and package; the effect's others stay.
            val changed = layerChanges.filterIsInstance<EffectProperty>()
            val kept = effect.properties.orEmpty()
            effect.copy(properties = kept.map { old -> changed.firstOrNull { it.key == old.key && it.packageGuid == old.packageGuid } ?: old } +
                changed.filter { new -> kept.none { it.key == new.key && it.packageGuid == new.packageGuid } })
        }

    /** The layers of track [key] take the order of the guids [reorderedIds]. */
    override suspend fun reorderLayers(path: String, key: String, reorderedIds: List<Any?>): Boolean =
        editTrack(path, key) { track ->
            val byGuid = track.layers.orEmpty()
            track.copy(layers = LinkedHashMap<String, Layer2>().apply {
                reorderedIds.forEach { id -> byGuid[id]?.let { put(it.guid, it) } }
                byGuid.forEach { (k, v) -> putIfAbsent(k, v) }
            })
        }

    /** The effect that carries [newState]'s guid becomes [newState]. */
    override suspend fun updateProjectState(projectId: String, newState: Effect): Boolean =
        editClips(projectId, newState.guid) { _, _, _ -> newState }

    /** Each layer in [layerChanges] replaces the layer with its guid. */
    override suspend fun saveLayers(projectId: String, content: String, layerChanges: ArrayList<Any?>): Boolean {
        val changed = layerChanges.filterIsInstance<Layer2>().associateBy { it.guid }
        return edit(projectId) { composition ->
            composition.copy(layers = composition.layers?.map { track ->
                track.copy(layers = track.layers?.mapValues { (key, layer) -> changed[key] ?: layer })
            })
        }
    }

    override suspend fun setProjectLocked(projectId: String, locked: Boolean): Boolean =
        edit(projectId) { it.copy(isLocked = locked) }

    /** Adds [state] to the effects of layer [layerId], at [updateAt] or at the end. */
    override suspend fun updateLayerVisibility(projectId: String, layerId: String, state: Effect, updateAt: Int?): Boolean =
        insertLayers(projectId, layerId, updateAt, listOf(state))

    /** Inserts the track [version] at [value]. */
    override suspend fun updateProjectSettings(projectId: String, version: Track, value: Int): Boolean =
        edit(projectId) { composition ->
            val tracks = composition.layers.orEmpty().toMutableList()
            tracks.add(value.coerceIn(0, tracks.size), version)
            composition.copy(layers = tracks)
        }

    /** The blend of layer [layerId] becomes [value]. */
    override suspend fun updateLayerContent(projectId: String, layerId: String, value: BlendProperties): Boolean =
        editLayer(projectId, layerId) { it.copy(blend = value) }

    override suspend fun updateLayerBlend(projectId: String, layerId: String, value: BlendProperties): Boolean =
        updateLayerContent(projectId, layerId, value)

    /** [value] replaces the property of its kind in the layer's transform or blend. */
    override suspend fun updateLayerTransform(projectId: String, layerId: String, value: AnimatedProperty): Boolean =
        editLayer(projectId, layerId) { layer ->
            when (value) {
                is EffectMode -> layer.copy(blend = layer.blend.copy(opacity = value))
                is BlendModeProperty -> layer.copy(blend = layer.blend.copy(mode = value))
                else -> TransformType.values().firstOrNull { layer.transform.getProperty(it).javaClass == value.javaClass }
                    ?.let { layer.copy(transform = layer.transform.withProperty(it, value)) }
            }
        }

    /** Adds the layer [value] to the track [layerId]. */
    override suspend fun updateLayerMask(projectId: String, layerId: String, value: Layer2): Boolean =
        editTrack(projectId, layerId) { track ->
            track.copy(layers = LinkedHashMap(track.layers.orEmpty()).apply { put(value.guid, value) })
        }

    /** The transform of layer [projectName] becomes [value]. */
    override suspend fun updateProjectTemplate(projectId: String, projectName: String, value: Transform): Boolean =
        editLayer(projectId, projectName) { it.copy(transform = value) }

    /** The content of layer [owner] becomes [value]. */
    override suspend fun updateProjectOwner(projectId: String, owner: String, value: VideoContent): Boolean =
        editLayer(projectId, owner) { it.copy(content = value) }

    /** The layer [layer] replaces the one with its guid. */
    override suspend fun updateLayerOrder(projectId: String, consumer: Layer2): Boolean =
        editLayer(projectId, consumer.guid) { consumer }

    /** Takes the layer [projectName] off the track [path]. */
    override suspend fun renameProject(projectId: String, path: String, projectName: String): Boolean =
        editTrack(projectId, path) { it.copy(layers = it.layers?.filterKeys { key -> key != projectName }) }

    /** Takes the track [layerId] off the composition. */
    override suspend fun deleteProjectLayer(projectId: String, layerId: String): Boolean =
        edit(projectId) { it.copy(layers = it.layers?.filter { track -> track.guid != layerId }) }

    override suspend fun setLayerEnabled(projectId: String, layerId: String, enabled: Boolean): Boolean =
        editTrack(projectId, layerId) { it.copy(enable = enabled) }

    /** Makes the composition [projectId] (the root or one inside it) the current one. */
    override suspend fun deleteProject(projectId: String): Boolean =
        withContext(dispatcher) {
            runCatching { cache.deleteProject(projectId) }.isSuccess
                .also { if (it) editEvents.value = CompositionLoaded(cache.current(), true) }
        }

    /** Takes the effect [coverUrl] off the layer [path]. */
    override suspend fun updateProjectCover(projectId: String, path: String, coverUrl: String): Boolean =
        addLayers(projectId, path, listOf(coverUrl))

    /** Adds the effects [layers] to layer [key], at [insertAt] or at the end. */
    override suspend fun insertLayers(path: String, key: String, insertAt: Int?, layers: List<Any?>): Boolean =
        editLayer(path, key) { layer ->
            val effects = layer.effects.orEmpty().toMutableList()
            effects.addAll((insertAt ?: effects.size).coerceIn(0, effects.size), layers.filterIsInstance<Effect>())
            layer.copy(effects = effects)
        }

    /**
     * Applies [change] to the cached composition [projectId] under the edit lock, writes the result
     * back to the cache and tells the listeners; false when the project is not cached or [change]
     * gives null.
     */
    private suspend fun edit(projectId: String, change: suspend (CompositionLayer) -> CompositionLayer?): Boolean =
        withContext(dispatcher) {
            editMutex.withLock {
                val updated = findComposition(projectId)?.let { change(it) } ?: return@withLock false
                cache.updateProject(updated)
                updateCurrentComposition(this@ProjectRepositoryImpl, projectId, updated)
                true
            }
        }

    private suspend fun editLayer(projectId: String, layerGuid: String, change: (Layer2) -> Layer2?): Boolean =
        edit(projectId) { composition ->
            if (composition.layers?.none { it.layers?.containsKey(layerGuid) == true } != false) null
            else transformTracks(this, projectId, layerGuid) { _, layer -> change(layer) }
        }

    private suspend fun editTrack(projectId: String, trackGuid: String, change: (Track) -> Track): Boolean =
        edit(projectId) { composition ->
            if (composition.layers?.none { it.guid == trackGuid } != false) null
            else composition.copy(layers = composition.layers.map { if (it.guid == trackGuid) change(it) else it })
        }

    private suspend fun editClips(projectId: String, effectGuid: String, change: suspend (String, Int, Effect) -> Effect): Boolean =
        edit(projectId) { composition ->
            if (composition.findEffect(effectGuid) == null) null
            else transformClips(this, projectId, effectGuid, change)
        }

    /** The open project's root composition, written over its stored rows under the edit lock. */
    override suspend fun saveProject(projectId: String): Boolean =
        withContext(dispatcher) {
            editMutex.withLock {
                val root = cache.root()?.takeIf { projectsState.value == projectId } ?: return@withLock false
                projectDao.saveProjectContent(projectId, app.support.AppUtil.toEntities(root, projectId, projectId))
            }
        }

    override fun observeProject(projectId: String): Flow<CompositionLayer?> =
        flow { ProjectFlowCollector(this@ProjectRepositoryImpl, projectId)(this) }.flowOn(dispatcher)

    /**
     * Looked up in the in-memory cache only. The database is not read here.
     */
    override fun findComposition(projectId: String): CompositionLayer? =
        cache.findProject(projectId)


    override fun getCurrentComposition(): CompositionLayer? =
        cache.current()

    /**
     * The same MutableStateFlow instance is returned, so callers can also write to it. It starts
     * at null, before any edit event.
     */
    override fun observeProjects(): MutableStateFlow<CompositionEvent?> =
        editEvents

    override fun getProjectPath(content: String, key: String): String = projectPath(content, key).orEmpty()

    private fun projectPath(projectId: String, compositionUUID: String): String? {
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

    override fun getProjectCover(path: String, key: String): String? {
        val projectId = path
        val compositionUUID = key
        // Null when the project or layer is missing, or when the layer has no content. The early
        // return skips toFileJson in that case.
        return  findComposition(projectId)
            ?.findLayer(compositionUUID)
            ?.let { item ->
                ProjectContentUtils.toFileJson(item.content ?: return@let null, item.type)
            }
    }

    override fun getTemplateName(projectId: CompositionLayer, projectPath: String): String = templateName(projectId, projectPath).orEmpty()

    private fun templateName(composition: CompositionLayer, renderVideoLayerUUID: String): String? {
       // Unlike getProjectCover, this searches the composition passed in rather than one looked up
       // from the cache.
       return composition
            .findLayer(renderVideoLayerUUID)
            ?.let { item ->
                ProjectContentUtils.toFileJson(item.content ?: return@let null, item.type)
            }

    }

    override fun getLayerName(projectId: CompositionLayer, key: String): String = layerName(projectId, key).orEmpty()

    private fun layerName(composition: CompositionLayer, renderVideoLayerUUID: String): String? {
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



    companion object {
        /**
         * 遍历内存中 [projectId] 对应的 CompositionLayer 树，对其中 guid 为 [effectUUID]
         * 的 effect 执行 [transform]，返回新的 Composition 对象：
         *
         * ```
         * Composition
         *  └─ Track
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
            val newTracks = composition.layers
                ?.map { track ->
                    val newLayers = track.layers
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
                    track.copy(layers = newLayers)
                }
            return composition.copy(layers = newTracks)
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
            val newTracks = composition.layers
                ?.map { track ->
                    val layers = track.layers?.toMutableMap()
                    // Works on a mutable copy, so the cached track map is never changed in place.
                    // The track is returned as is when it has no layer map, has no entry for
                    // layerKey, or transform returns null.
                    val target = layers?.get(layerKey)
                    val updated = if (layers != null && target != null) {
                        // The track's guid is passed as trackKey. The result is stored under
                        // newLayer.guid, not under layerKey.
                        transform(track.guid, target)?.let { newLayer ->
                            layers[newLayer.guid] = newLayer
                            track.copy(layers = layers)
                        } ?: track
                    } else track
                    updated
                }
            return composition.copy(layers = newTracks)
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
                repo.editEvents.update { CompositionUpdated(updated) }
            }
        }
    }
}
