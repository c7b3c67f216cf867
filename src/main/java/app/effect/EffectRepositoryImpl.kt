package app.effect

import android.content.Context
import app.data.entity.CategoryEntity
import app.data.entity.EffectPackageEntity
import app.material.EffectResultMaterial
import app.material.PackageList
import app.model.EffectPackage
import app.model.EffectPackageParam
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackage
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackageParam
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectUiParameter
import com.dormelia.cyvevia.datasource.local.resource.effect.HslParameterMapper.toUiParameter
import com.dormelia.cyvevia.datasource.local.resource.effect.LocalEffectDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import transform.EffectPositionResources
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.EffectPackageDao
import us.renbenix.cyvevia.database.dao.OpsEffectPackageDao
import us.renbenix.cyvevia.repository.LutFilterRepository
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository

/**
 * The effect repository. The catalogue of effect packages is kept in [opsEffectPackageDao], the
 * downloaded packages on disk through [localDatasource], imported LUT filters in
 * [lutFilterRepository], and loaded effects in [effectCache]. The single steps live beside this
 * file as functions taking the repository.
 */
class EffectRepositoryImpl(
    val context: Context,
    val effectPackageDao: EffectPackageDao,
    val opsEffectPackageDao: OpsEffectPackageDao,
    val categoryDao: CategoryDao,
    val localDatasource: LocalEffectDatasource,
    val remoteDatasource: CyveviaNetworkDatasource,
    val lutFilterRepository: LutFilterRepository,
    val projectManageRepository: ProjectManageRepository,
) : EffectRepository {

    /** Loaded effects by key; getOrLoadEffect fills it under [mutex]. */
    val effectCache: MutableMap<String, EffectPackage> = ConcurrentHashMap()

    val mutex = Mutex()

    override suspend fun hasEffect(id: String): Boolean = io {
        lutFilterRepository.findFilter(id) != null || localDatasource.loadEffect(id) != null
    }

    override suspend fun removeEffect(id: String): Boolean = io { ensureEffectLoaded(this, id) }

    override suspend fun getEffectPath(effectName: String): Boolean =
        io { importEffectPackage(this, effectName) }

    override suspend fun deleteEffect(id: String): EffectPackage? = io { getOrLoadEffect(this, id) }

    override fun getEffect(id: String): EffectPackage? = effectCache[id]

    override suspend fun checkVersion(id: String): Boolean = io { isEffectPackagePresent(this, id) }

    override suspend fun getEffectInfo(effectName: String): EffectPackageEntity? =
        io { findEffectById(this, effectName) }

    override suspend fun unzipEffect(groupId: String, effectId: String): String? =
        io { lookupEffect(this, groupId, effectId) }

    override suspend fun fetchEffectDetail() = io { removeHslEffect(this) }

    override suspend fun searchEffects(keyword: String): List<EffectPackageEntity> =
        io { RecommendedEffectLoader(this, keyword)() }

    override fun getRepositoryName(): String = localDatasource.getSourceName()

    override suspend fun saveEffect(id: String, path: String, coverPath: String, name: String): Boolean =
        io { insertCustomLut(id, path, coverPath, name, this) }

    override suspend fun updateEffect(id: String, name: String): Boolean =
        io { LutFilterSaver(this, id, name).save() }

    override suspend fun updateEffectList() = io { ResourcePrefetcher(this).prefetch() }

    override fun clearCache() = effectCache.clear()

    /**
     * The steps read and write the database and the files, which Room and Android keep off the
     * main thread: each runs on the IO dispatcher, whichever thread asks.
     */
    private suspend fun <T> io(step: suspend EffectRepositoryImpl.() -> T): T =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { step(this@EffectRepositoryImpl) }

    /**
     * Whether this client can render a package: [reserveFieldJson] may name the lowest
     * "clientVersion" (yyyyMMdd) the package needs. Blank or unreadable JSON puts no limit.
     */
    fun isVersionSupported(reserveFieldJson: String): Boolean {
        if (reserveFieldJson.isBlank()) return true
        val needed = runCatching { JSONObject(reserveFieldJson).optString("clientVersion") }
            .getOrNull()
        return needed.isNullOrBlank() || needed <= CLIENT_VERSION
    }

    /**
     * Whether a package fits the open project's aspect ratio: [frameRatio] lists ratios as
     * "width_height" separated by commas; blank means every ratio.
     */
    fun isRatioMatch(frameRatio: String): Boolean {
        if (frameRatio.isBlank()) return true
        val ratio = projectManageRepository.observeCurrentProject().value.ratio
        val key = "${ratio.width}_${ratio.height}"
        return frameRatio.split(',').any { it.trim() == key }
    }

    /**
     * Stores the catalogue fetched from the server: packages already known by key are updated,
     * new ones inserted; the position's categories, when they came with it, are stored under the
     * position's type first. Anything but a package list is ignored.
     */
    suspend fun syncEffectPackages(resources: Any, type: EffectResourceType) {
        if (resources is EffectPositionResources) {
            categoryDao.insertCategories(resources.categories.mapTo(ArrayList()) {
                CategoryEntity(it.id, it.name, it.title, type.type, it.parentId, if (it.isTest == "1") 1 else 0, it.priority)
            })
            return syncEffectPackages(resources.packages, type)
        }
        val packages = (resources as? PackageList)?.packages
            ?.filterIsInstance<EffectResultMaterial>()
            ?.map { toEntity(it, type) }
            ?: return
        val known = opsEffectPackageDao.getAllOpsEffectPackages().map { it.effectKey }.toSet()
        val (update, insert) = packages.partition { it.effectKey in known }
        if (update.isNotEmpty()) opsEffectPackageDao.updateOpsEffectPackages(ArrayList(update))
        if (insert.isNotEmpty()) opsEffectPackageDao.insertOpsEffectPackages(ArrayList(insert))
    }

    companion object {
        /** The client version stored with the synced catalogue. */
        const val CLIENT_VERSION = "20241101"

        /** An effect loaded from disk, named and typed by its catalogue row. */
        @JvmStatic
        fun toDomainPackage(
            impl: EffectRepositoryImpl,
            loaded: FileEffectPackage,
            pkg: EffectPackageEntity,
        ): EffectPackage = EffectPackage(
            effectKey = pkg.effectKey,
            name = pkg.defaultName.ifEmpty { loaded.name },
            categoryName = loaded.categoryName,
            iconPath = pkg.iconPath.ifEmpty { loaded.iconPath },
            type = EffectType.entries.firstOrNull { it.type == loaded.type } ?: EffectType.KR_EFFECT,
            renderDataFilePath = loaded.renderDataFilePath,
            params = loaded.params?.map { toParam(it) },
            groupParams = loaded.uiParametersMappings
                ?.filterIsInstance<FileEffectUiParameter.HSL>()
                ?.map { it.toUiParameter() },
            effectType = EffectResourceType.entries.firstOrNull { it.type == pkg.effectType }
                ?: EffectResourceType.Effect,
            isVip = pkg.isVip,
            packageKey = pkg.id,
            clientVersion = pkg.clientVersion,
        )

        @JvmStatic
        fun toParam(param: FileEffectPackageParam): EffectPackageParam = EffectPackageParam(
            packageGuid = param.packageGuid,
            key = param.key,
            name = param.name,
            uiType = param.uiType,
            uiItems = param.uiItems?.toMutableMap(),
            uiIndex = param.uiIndex,
            valueType = PropertyValueType.fromValue(param.valueType) ?: PropertyValueType.UNKNOWN,
            uiMaxValue = param.uiMaxValue,
            uiMinValue = param.uiMinValue,
            uiValueStep = param.uiValueStep,
            uiDefaultValue = param.uiDefaultValue,
            shaderMax = param.shaderMax,
            shaderMin = param.shaderMin,
            uiMarkLine = param.uiMarkLine,
        )

        private fun toEntity(material: EffectResultMaterial, type: EffectResourceType) =
            EffectPackageEntity(
                effectKey = material.packageKey,
                id = material.id,
                versionId = material.versionId,
                version = material.version,
                defaultName = material.name,
                categoryId = material.categoryId ?: "",
                iconPath = material.cover ?: "",
                effectType = type.type,
                isVip = material.isVip,
                clientVersion = CLIENT_VERSION,
                unityEffectType = 0,
                renderDataUrl = material.dataDownloadUrl ?: "",
                metaUrl = material.metaDownloadUrl ?: "",
                extraResourceJson = material.resourceUrl,
                reserveFieldJson = "",
                frameRatio = "",
                searchKey = material.resourceTag,
            )
    }
}
