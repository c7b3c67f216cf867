package us.renbenix.cyvevia.repository

import app.model.ParticlePackage

/**
 * observeParticle is the only non-suspending member.
 */
interface ParticleRepository {

    /** Whether the particle's material is stored on the device. */
    suspend fun isDownloaded(particleId: String): Boolean

    /** Downloads and unpacks the particle's material; false when any step fails. */
    suspend fun download(particleId: String): Boolean

    /** The stored material file of the particle, or null. */
    suspend fun getLocalPath(particleId: String): String?

    /** The particle's source texture file, or null. */
    suspend fun getSourcePath(particleId: String): String?

    /** Fetches the static and dynamic particle styles into the database (the preload). */
    suspend fun syncParticleStyles()

    /** Caches the built-in default textures; false when none was found. */
    suspend fun fetchParticleConfig(): Boolean

    fun observeParticle(key: String): ParticlePackage?
}
