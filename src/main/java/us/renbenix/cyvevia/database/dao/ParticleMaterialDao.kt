/*
 * Room DAO for ParticleEntity rows. getParticleMaterial is overloaded: the no-argument form
 * blocks, the id form suspends, and both may return null.
 */
package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.ParticleEntity

@Dao
interface ParticleMaterialDao {

    suspend fun deleteParticleMaterials(type: Int)

    fun getParticleMaterial(): ParticleEntity?

    suspend fun insertParticleMaterials(entities: ArrayList<ParticleEntity>)

    suspend fun getParticleMaterial(id: String?): ParticleEntity?

}
