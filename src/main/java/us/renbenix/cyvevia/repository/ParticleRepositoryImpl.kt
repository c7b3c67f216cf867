package us.renbenix.cyvevia.repository

import android.content.Context
import app.data.entity.ParticleEntity
import app.editor.ProjectMutex
import app.mapper.toSnapshot
import app.material.UnityMaterial
import app.model.ParticlePackage
import app.ops.dto.MaterialGroupDto
import app.ops.material.MaterialApi
import com.dormelia.cyvevia.datasource.local.resource.particle.LocalParticleDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.renbenix.cyvevia.model.resource.ResourceType
import coroutine.CoroutineLauncher
import scheduling.IoScheduler
import us.cyvevia.video.builtindatasource.BuiltInParticleDatasource
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao
import us.renbenix.cyvevia.database.model.ParticleInfoEntity
import us.renbenix.cyvevia.database.model.ResFileInfoEntity
import java.util.TreeMap

/**
 * 粒子仓库实现类
 */
class ParticleRepositoryImpl internal constructor(
    private val context: Context?,
    private val fileSource: LocalParticleDatasource,
    private val builtInDatasource: BuiltInParticleDatasource,
    private val remoteSource: CyveviaNetworkDatasource,
    private val repositoryDelegate: RemoteDownloader,
    private val categoryDao: CategoryDao,
    private val particleDao: ParticleMaterialDao
) : ParticleRepository {

    private val mutex = ProjectMutex()
    private lateinit var cache: TreeMap<String, ParticlePackage>

    init {
        fileSource.getParticleDir()
    }

    /**
     * Loading runs on IoScheduler, and each call builds its own task object bound to this
     * repository.
     */
    override suspend fun loadCategories(): List<String> =
        CoroutineLauncher.runInContext(ParticleMapLoader(this), IoScheduler)

    override suspend fun loadCategory(categoryId: String): List<Particle> =
        CoroutineLauncher.runInContext(ParticleResourceDownloader(this, categoryId), IoScheduler)

    override suspend fun loadMaterial(material: String): String =
        CoroutineLauncher.runInContext(ParticleExistenceCheck(this, material), IoScheduler)

    override suspend fun syncParticleStyles() {
        CoroutineLauncher.runInContext({
            // Both positions are prefetched only while no particle material is stored yet.
            if (particleDao.getParticleMaterial() == null) {
                MaterialApi.prefetchPosition(MaterialPositionType.StaticParticleStyle.code)
                MaterialApi.prefetchPosition(MaterialPositionType.DynamicParticleStyle.code)
            }
            // 任一位置没有返回结果时，后续的样式不再同步
            val staticStyles = remoteSource.getMaterialsByPosition(MaterialPositionType.StaticParticleStyle)
                ?: return@runInContext
            saveParticleResources(staticStyles, ResourceType.StaticParticle)
            // Dynamic styles are requested only after static ones are saved, so a missing static
            // result skips both.
            val dynamicStyles = remoteSource.getMaterialsByPosition(MaterialPositionType.DynamicParticleStyle)
                ?: return@runInContext
            saveParticleResources(dynamicStyles, ResourceType.DynamicParticle)
        }, IoScheduler)
    }

    /**
     * Key and path loads both return a ParticlePackage on IoScheduler, and only the key variant
     * goes through the locked loader.
     */
    override suspend fun loadParticleByKey(key: String): ParticlePackage =
        CoroutineLauncher.runInContext(LockedParticlePathLoader(this, key), IoScheduler)

    override suspend fun loadParticleFile(particleFilePath: String): ParticlePackage =
        CoroutineLauncher.runInContext(ParticlePathLoader(this, particleFilePath), IoScheduler)

    /**
     * Returns null for a key that is not in the cache.
     */
    override fun getCached(key: String): ParticlePackage? = cache[key]

    private suspend fun saveParticleResources(
        resourceList: Result<Pair<List<MaterialGroupDto>, List<UnityMaterial>>>,
        resourceType: ResourceType
    ) {
        // A failed or null result leaves the stored categories and materials of this type
        // untouched.
        if (resourceList.isFailure) return
        val (categories, materials) = resourceList.getOrNull() ?: return

        // An empty list skips both DAO calls for that table and keeps its current rows.
        if (categories.isNotEmpty()) {
            // The load call for this type always runs before the insert.
            categoryDao.loadCategory(resourceType.type)
            categoryDao.insertCategories(categories.map { it.toSnapshot(resourceType.type) })
        }

        if (materials.isNotEmpty()) {
            particleDao.deleteParticleMaterials(resourceType.type)
            // Missing category ids and cover urls are stored as empty strings, and the particle
            // file and texture each keep their url with its extension.
            particleDao.insertParticleMaterials(
                materials.map { material ->
                    ParticleEntity(
                        id = material.id,
                        categoryId = material.categoryId ?: "",
                        defaultName = material.defaultName,
                        displayName = material.materialName,
                        type = resourceType.type,
                        coverUrl = material.coverUrl ?: "",
                        isVip = material.isVip,
                        particleInfo = ParticleInfoEntity(
                            particle = ResFileInfoEntity(material.materialUrl.url, material.materialUrl.fileExtension),
                            texture = ResFileInfoEntity(material.unityTexture.url, material.unityTexture.fileExtension),
                            width = material.width,
                            height = material.height
                        )
                    )
                }
            )
        }
    }

    companion object {

        val DEFAULT_TEXTURE_NAMES = listOf(
            "default_sprite",
            "default_shape_static_texture",
            "default_shape_dynamic_texture",
            "default_dynamic_texture",
        )
    }
}
