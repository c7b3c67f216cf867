package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.ParticleEntity

@Dao
interface ParticleMaterialDao {

    suspend fun loadParticleMaterial(id: Int): ParticleEntity?

    fun getParticleMaterial(): ParticleEntity?

    suspend fun insertParticleMaterials(items: ArrayList<ParticleEntity>)

    /**
     * This deletes by a String id, while loadParticleMaterial takes an Int id.
     */
    suspend fun deleteParticleMaterial(id: String)

}
