/*
 * Resolves a particle's local file path while holding the repository mutex, serializing with other
 * holders.
 */
package us.renbenix.cyvevia.repository

import kotlinx.coroutines.sync.withLock

internal class LockedParticlePathLoader(
    private val repository: ParticleRepositoryImpl,
    private val particleId: String
) {
    suspend fun load(): String? = repository.mutex.withLock {
        // A missing material row returns null without touching the local datasource.
        val particle = repository.particleMaterialDao.getParticleMaterial(particleId)
            ?: return@withLock null
        val filename =
            "${particle.defaultName}${particle.particleInfo.material.fileExtension}"
        repository.localDatasource.loadParticle(filename)
    }
}
