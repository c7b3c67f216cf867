/*
 * Joins local tables and remote preset APIs. Imported presets are written to, updated in and
 * deleted from the import table; official presets and preset categories are copied from the
 * network into local tables by syncPresets. UGC category pages are read straight from the API and
 * given names in batches. The two Unit shared flows are only handed out here, for callers to emit
 * on and collect; this class never emits on them itself.
 */
package app.preset.repository

import ai.video.cyvevia.api.preset.data.PresetQueryItem
import ai.video.cyvevia.api.preset.data.PresetResponse
import api.ApiHolder
import app.data.entity.CategoryEntity
import app.data.entity.EntityFlag
import app.data.entity.ImportPresetEntity
import app.data.entity.PresetEntity
import app.material.PresetPackageMaterial
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.renbenix.cyvevia.model.resource.ResourceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import model.PresetPage
import preset.PresetLoader
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.ImportPresetDao
import us.renbenix.cyvevia.database.dao.PresetDao
import us.renbenix.cyvevia.repository.preset.PresetRepository

class PresetRepositoryImpl(
    private val importPresetDao: ImportPresetDao,      // 导入数据表Dao
    private val presetDao: PresetDao,           // 预设表Dao
    private val categoryDao: CategoryDao,       // 预设分类Dao
    private val remoteSource: CyveviaNetworkDatasource, // 网络请求
    private val scope: CoroutineDispatcher,
    private val presetJsonModelManager: PresetLoader, // PresetJsonModel模型工厂
) : PresetRepository {
    /**
     * No replay, so a collector receives only signals emitted while it is collecting.
     */
    private val categoriesState: MutableSharedFlow<Unit> = MutableSharedFlow()

    private val presetsState: MutableSharedFlow<Unit> = MutableSharedFlow()

    override fun observeImportPresets(): Flow<List<ImportPresetEntity>?> {
        return importPresetDao.observeImportPresets()
    }

    /**
     * Goes straight to the API each call; syncPresets stores the same list locally.
     */
    override suspend fun fetchUgcCategories() = ApiHolder.presetApi.getUgcCategories()

    override fun getCategoriesState(): MutableSharedFlow<Unit> {
        return categoriesState
    }

    /**
     * Copies every response field into a new import row with used set to false; any insert result
     * of zero or more counts as success, and any thrown exception becomes false.
     */
    override suspend fun savePreset(preset: PresetResponse): Boolean {
        return try {
            importPresetDao.insertImportPreset(
                ImportPresetEntity(
                    id = preset.id,
                    userId = preset.userID,
                    deviceId = preset.deviceID,
                    jsonContent = preset.jsonContent,
                    name = preset.name,
                    cover = preset.cover,
                    expire = preset.expire,
                    createdTime = preset.createdAt,
                    isPay = preset.paid,
                    sourceId = preset.sourceID,
                    price = preset.price,
                    duration = preset.duration,
                    frameSize = preset.frameSize,
                    version = preset.version,
                    fps = preset.fps,
                    comment = preset.comment,
                    author = preset.author,
                    ugcLink = preset.shortLink?.ugcLink,
                    appLink = preset.shortLink?.appLink,
                    used = false
                )
            ) >= 0
        } catch (_: Exception) {
            false
        }
    }

    override suspend fun parsePresetJson(presetId: String, presetName: String) =
        presetJsonModelManager.loadPreset(presetId, presetName)

    override fun getPresetsState(): MutableSharedFlow<Unit> {
        return presetsState
    }

    /**
     * Adds a fixed "-updatedAt" sort key and a fixed true to the caller's flag, cursor and page
     * size.
     */
    override suspend fun fetchPresetList(flag: Boolean, nextCursor: String?, pageSize: Int) =
        ApiHolder.presetApi.queryPresetList("-updatedAt", true, flag, nextCursor, pageSize)

    override suspend fun deletePreset(presetId: String): Boolean {
        return try {
            // True only when a row was deleted; a database error reads as not deleted.
            importPresetDao.deleteImportPreset(presetId) > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Reads the official preset rows that syncPresets stores.
     */
    override suspend fun findPresetById(id: String) = presetDao.loadPreset(id)

    override suspend fun fetchCategoryPresets(categoryId: String) = presetDao.loadCategoryPresets(categoryId)

    /**
     * True only when the import row's enabled flag was actually updated; an unknown id gives 0
     * rows and so false.
     */
    override suspend fun updatePresetFlag(id: String, included: Boolean): Boolean {
        return try {
            importPresetDao.updateImportPreset(
                EntityFlag(
                    id = id,
                    enabled = included
                )
            ) > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Reading the preset JSON runs on the IO dispatcher, not on the caller's dispatcher.
     */
    override suspend fun buildPresetJson(presetId: String) = withContext(Dispatchers.IO) {
        presetJsonModelManager.readPresetJson(presetId)
    }

    override fun observePresetResources(): Flow<List<CategoryEntity>> {
        val type = ResourceType.Preset.type
        // Flag 1 is the value syncPresets writes, so this flow sees the synced preset categories.
        return categoryDao.observeCategories(
            type = type,
            flag = 1
        )
    }

    /**
     * Runs on the injected dispatcher. The remote category fetch has no try, so its failure ends
     * the sync before anything is written.
     */
    override suspend fun syncPresets() {
        withContext(scope) {
            val categories = ApiHolder.presetApi.getUgcCategories()
            // Null remote items give an empty set, so every cached flag-1 preset category is
            // marked for deletion.
            val remoteIds = categories.items?.mapTo(mutableSetOf()) { it.id }
                ?: emptySet<String>()
            val cachedIds = categoryDao.getCategories(ResourceType.Preset.type)
                .filter { it.flags == 1.toShort() }.map { it.id }.toSet()
            // Stale ids are computed before any insert, so newly inserted categories are never
            // among them. Example: cached {a, b, c}, remote {b, c, d} gives {a}.
            val idsToDelete = cachedIds.minus(remoteIds)

            // The official presets: the ops "Preset" position's materials, each under the category
            // that the position files it in, which an official tab lists by its id;
            // stored before the categories, whose tabs then find them.
            val presets = (remoteSource.fetchPresetMaterials() as Result<*>?)?.getOrNull() as Pair<*, *>?
            val entities = (presets?.second as List<*>?).orEmpty().filterIsInstance<PresetPackageMaterial>().mapTo(ArrayList()) {
                // A null category id or cover is stored as "", and an unparseable time string such
                // as "abc" is stored as 0f.
                PresetEntity(it.id, it.categoryId ?: "", it.name, it.title, it.preinstallType, it.cover ?: "", it.isVip,
                    it.durationTime.toFloatOrNull() ?: 0f, it.bestTime.toFloatOrNull() ?: 0f,
                    it.shortestTime.toFloatOrNull() ?: 0f, it.version, it.author, it.presetPackage.url)
            }
            if (entities.isNotEmpty()) presetDao.insertPresets(entities)

            // One insert call per category; the title falls back to the name, and a missing
            // priority becomes order 0.
            categories.items?.forEach {
                categoryDao.insertCategories(
                    arrayListOf(
                        CategoryEntity(
                            id = it.id,
                            name = it.name,
                            titleName = it.ppName ?: it.name,
                            level = ResourceType.Preset.type,
                            parentId = it.parentId ?: "",
                            flags = 1.toShort(),
                            order = it.priority ?: 0
                        )
                    )
                )
            }
            // 开启同步后清理无效分类。
            categoryDao.deleteAllCategoryById(ResourceType.Preset.type, 1.toShort(), *idsToDelete.toTypedArray())
        }
    }

    override suspend fun fetchUgcCategoryPresets(categoryId: String, nextCursor: String?, pageSize: Int): PresetPage {
        // Gets one page of the category's UGC entries with the fixed "preinstall" argument; the
        // entries carry source ids and project names, not preset details.
        val collector = ApiHolder.presetApi.getUgcCategoryContent(
            categoryId,
            nextCursor,
            pageSize,
            "preinstall"
        )
        val items = collector.items ?: emptyList()
        val r = mutableListOf<PresetQueryItem>()
        // 每批最多 50 个预设查询详情
        items.chunked(50).forEach {
            val project = mutableMapOf<String, String?>()
            // If a source id appears twice in a batch, the later project name wins.
            it.forEach { sourceIdToUgc -> project[sourceIdToUgc.sourceID] = sourceIdToUgc.projectName }
            val presetList = ApiHolder.presetApi.getPresetList("ugc", it.joinToString(",") { id -> id.sourceID })
            presetList.entities?.forEach { preset ->
                // 优先使用 UGC 接口返回的名称，缺失时保留原名称。
                r.add(preset.copy(name = project[preset.id] ?: preset.name))
            }
        }
        // The page's scroll id is returned as the cursor for the next call; the items keep batch
        // order.
        return PresetPage(collector.scrollID, r)
    }

    /**
     * Public shared flow with no replay; callers emit and collect preset id updates through it.
     */
    override val presetUpdateFlow = MutableSharedFlow<us.renbenix.cyvevia.repository.preset.PresetIdUpdate>()
}
