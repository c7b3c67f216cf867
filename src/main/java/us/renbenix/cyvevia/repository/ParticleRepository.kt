package us.renbenix.cyvevia.repository

import app.model.ParticlePackage

/**
 * Suspending members return Any?, so callers cast the results. observeParticle is the only
 * non-suspending member.
 */
interface ParticleRepository {

    suspend fun loadParticles(): Any?

    suspend fun loadParticleDetail(key: String): Any?

    suspend fun saveParticle(key: String): Any?

    suspend fun fetchParticleConfig(): Any?

    suspend fun updateParticle(key: String): Any?

    suspend fun deleteParticle(key: String): Any?

    fun observeParticle(key: String): ParticlePackage?
}
