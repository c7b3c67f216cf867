/*
 * Downloads a particle's material and optional unity texture into a per-particle folder under
 * filesDir/temporary/particle, then unzips that folder through the local datasource. A missing
 * record, a null download flow or any failed download returns false immediately.
 */
package us.renbenix.cyvevia.repository

import java.io.File
import kotlinx.coroutines.flow.singleOrNull

internal class ParticleResourceDownloader(
    private val repository: ParticleRepositoryImpl,
    private val particleId: String
) {
    suspend fun download(): Boolean {
        val particle = repository.particleMaterialDao.getParticleMaterial(particleId)
            ?: return false
        val name = particle.defaultName
        val temp = File(repository.context.filesDir, "temporary/particle")
        val zipPath = File(temp, name)
        val textures = ParticleRepositoryImpl.DEFAULT_TEXTURE_NAMES
        val info = particle.particleInfo
        val material = info.material
        val unityTexture = info.unityTexture

        val files = mutableListOf<Pair<String, String>>()
        // Only non-empty URLs are fetched. Each target name is defaultName plus that file's
        // extension, e.g. "spark" and ".zip" give "spark.zip".
        if (material.url.isNotEmpty()) files += material.url to name + material.fileExtension
        if (unityTexture.url.isNotEmpty()) files += unityTexture.url to name + unityTexture.fileExtension

        for ((url, filename) in files) {
            val flow = repository.repositoryDelegate.downloadResourceInto(zipPath, url, filename) ?: return false

            // singleOrNull returns null for an empty flow or one emitting more than one value, and
            // both count as failure.
            val result = flow.singleOrNull() ?: return false
            if (result.isFailure) {
                return false
            }
        }

        return repository.localDatasource.unzipParticle(zipPath)
    }
}
