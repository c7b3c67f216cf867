package us.renbenix.cyvevia.repository

import kotlinx.coroutines.sync.withLock

/** Particle */
internal class ParticlePathLoader(
    private val repository: ParticleRepositoryImpl,
    private val materialId: String,
) {
    suspend operator fun invoke(): String? {
        // The lock is held for the whole lookup, so this is serialized with other work on
        // repository.mutex.
        repository.mutex.withLock {
            // 获取粒子素材实体
            val materials = repository.particleMaterialDao.getParticleMaterial(materialId)
                ?: return null
            // The file name is defaultName followed by the texture file extension.
            val file = materials.defaultName + materials.particleInfo.unityTexture.fileExtension
            // 关联本地数据源
            return repository.localDatasource.loadParticle(file)
        }
    }
}
