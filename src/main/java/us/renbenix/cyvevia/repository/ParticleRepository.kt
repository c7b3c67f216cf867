package us.renbenix.cyvevia.repository

import app.model.ParticlePackage

/**
 * Suspending members return Any?, so callers cast the results. observeParticle is the only
 * non-suspending member.
 */
interface ParticleRepository {

    suspend fun loadParticles(): Any?

    /** Whether the particle's material is stored on the device. */
    suspend fun isDownloaded(particleId: String): Boolean

    /** Downloads and unpacks the particle's material; false when any step fails. */
    suspend fun download(particleId: String): Boolean

    /** The stored material file of the particle, or null. */
    suspend fun getLocalPath(particleId: String): String?

    /** The particle's source texture file, or null. */
    suspend fun getSourcePath(particleId: String): String?

    suspend fun loadParticleDetail(key: String): Any?

    suspend fun saveParticle(key: String): Any?

    suspend fun fetchParticleConfig(): Boolean

    suspend fun updateParticle(key: String): Any?

    suspend fun deleteParticle(key: String): Any?

    fun observeParticle(key: String): ParticlePackage?
}
