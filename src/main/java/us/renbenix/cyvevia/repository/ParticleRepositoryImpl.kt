/*
 * Serves particle data by handing each suspend operation to a helper object built around this
 * instance and running it on the IO dispatcher via CoroutineLauncher.runInContext; the helpers
 * reach the shared mutex, cache, sources and DAO through internal members. Style sync pulls
 * static, then dynamic, material groups from the network and replaces the stored categories and
 * particle entities per resource type.
 */
package us.renbenix.cyvevia.repository

import android.content.Context
import app.data.entity.ParticleEntity
import app.editor.ProjectMutex
import mapper.toSnapshotModel
import app.material.UnityMaterial
import app.model.ParticlePackage
import app.cyvevia.convert.MaterialGroupDto
import app.ops.material.MaterialApi
import com.dormelia.cyvevia.datasource.local.resource.particle.LocalParticleDatasource
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.dormelia.cyvevia.datasource.remote.downloader.RemoteDownloader
import com.renbenix.cyvevia.model.resource.ResourceType
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers.IO as IoScheduler
import us.cyvevia.video.builtindatasource.BuiltInParticleDatasource
import us.renbenix.cyvevia.database.dao.CategoryDao
import us.renbenix.cyvevia.database.dao.ParticleMaterialDao
import us.renbenix.cyvevia.database.model.ParticleInfoEntity
import us.renbenix.cyvevia.database.model.ResFileInfoEntity
import java.util.SortedMap

/**
 * 粒子仓库实现类
 */
class ParticleRepositoryImpl internal constructor(
    internal val context: Context,
    internal val localDatasource: LocalParticleDatasource,
    internal val builtInDatasource: BuiltInParticleDatasource,
    private val remoteSource: CyveviaNetworkDatasource,
    internal val repositoryDelegate: RemoteDownloader,
    private val categoryDao: CategoryDao,
    internal val particleMaterialDao: ParticleMaterialDao
) : ParticleRepository {

    /**
     * Internal so the helper objects given this repository can share one lock across calls.
     */
    internal val mutex = ProjectMutex()
    /**
     * Lateinit: reading it before assignment throws, so observeParticle checks isInitialized
     * first.
     */
    internal lateinit var cache: SortedMap<String, ParticlePackage>

    init {
        localDatasource.getParticleDir()
    }

    /**
     * Each operation below creates a new helper per call, bound to this repository, and returns
     * the helper's result after running it on the IO dispatcher.
     */
    override suspend fun fetchParticleConfig(): Boolean =
        CoroutineLauncher.runInContext({ ParticleMapLoader(this@ParticleRepositoryImpl)() }, IoScheduler)

    override suspend fun download(particleId: String): Boolean =
        CoroutineLauncher.runInContext({ ParticleResourceDownloader(this@ParticleRepositoryImpl, particleId).download() }, IoScheduler)

    override suspend fun isDownloaded(particleId: String): Boolean =
        CoroutineLauncher.runInContext({ ParticleExistenceCheck(this@ParticleRepositoryImpl, particleId)() }, IoScheduler)

    override suspend fun syncParticleStyles() {
        CoroutineLauncher.runInContext({
            // Both style positions are prefetched only while no particle material is stored yet,
            // for example on a first sync with an empty table.
            if (particleMaterialDao.getParticleMaterial() == null) {
                MaterialApi.prefetchPosition(MaterialPositionType.StaticParticleStyle.code)
                MaterialApi.prefetchPosition(MaterialPositionType.DynamicParticleStyle.code)
            }
            // 任一位置没有返回结果时，后续的样式不再同步
            val staticStyles = remoteSource.getMaterialsByPosition(MaterialPositionType.StaticParticleStyle)
                ?: return@runInContext
            // Static styles are saved before dynamic ones are requested, so a null dynamic result
            // still leaves the new static data stored.
            saveParticleResources(staticStyles, ResourceType.StaticParticle)
            val dynamicStyles = remoteSource.getMaterialsByPosition(MaterialPositionType.DynamicParticleStyle)
                ?: return@runInContext
            saveParticleResources(dynamicStyles, ResourceType.DynamicParticle)
        }, IoScheduler)
    }

    /**
     * Both path lookups run on IoScheduler under the repository mutex and give null for an
     * unknown particle.
     */
    override suspend fun getLocalPath(particleId: String): String? =
        CoroutineLauncher.runInContext({ LockedParticlePathLoader(this@ParticleRepositoryImpl, particleId).load() }, IoScheduler)

    override suspend fun getSourcePath(particleId: String): String? =
        CoroutineLauncher.runInContext({ ParticlePathLoader(this@ParticleRepositoryImpl, particleId)() }, IoScheduler)

    /**
     * Returns null before the cache is assigned and for a key it lacks; otherwise the cached
     * package.
     */
    override fun observeParticle(key: String): ParticlePackage? = if (::cache.isInitialized) cache[key] else null

    @Suppress("UNCHECKED_CAST")
    private suspend fun saveParticleResources(
        result: Any,
        resourceType: ResourceType
    ) {
        val resourceList = result as Result<Pair<List<MaterialGroupDto>, List<UnityMaterial>>>
        // A failed or null result returns before any delete, so the previously stored rows stay.
        if (resourceList.isFailure) return
        val (categories, materials) = resourceList.getOrNull() ?: return

        // An empty category list skips both delete and insert, leaving existing categories of this
        // type in place; the same holds for materials below.
        if (categories.isNotEmpty()) {
            // The stored categories of this type are removed before the insert.
            categoryDao.deleteCategoriesByType(resourceType.type)
            categoryDao.insertCategories(ArrayList(categories.map { it.toSnapshotModel(resourceType.type) }))
        }

        if (materials.isNotEmpty()) {
            // Deletion is scoped to this type, so saving DynamicParticle rows keeps the
            // StaticParticle ones.
            particleMaterialDao.deleteParticleMaterials(resourceType.type)
            // Each material maps to one entity: a null categoryId or cover becomes an empty
            // string, and the texture width and height become the descriptor X and Y.
            particleMaterialDao.insertParticleMaterials(ArrayList(
                materials.map { material ->
                    ParticleEntity(
                        id = material.id,
                        categoryId = material.categoryId ?: "",
                        defaultName = material.name,
                        displayName = material.materialName,
                        type = resourceType.type,
                        coverUrl = material.cover ?: "",
                        isVip = material.isVip,
                        particleInfo = ParticleInfoEntity(
                            material = ResFileInfoEntity(material.materialUrl.url, material.materialUrl.ext),
                            unityTexture = ResFileInfoEntity(material.unityTexture.url, material.unityTexture.ext),
                            unityTextureDescX = material.width,
                            unityTextureDescY = material.height
                        )
                    )
                }
            ))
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
