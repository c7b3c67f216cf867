package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.EffectPackageEntity as OpsEffectPackageEntity

@Dao
interface OpsEffectPackageDao {
    fun deleteOpsEffectPackagesByType(type: Int)

    fun observeOpsEffectPackages(): Flow<List<OpsEffectPackageEntity>>

    fun getOpsEffectPackageByType(type: Int): OpsEffectPackageEntity?

    fun insertOpsEffectPackages(packages: ArrayList<OpsEffectPackageEntity>)

    /**
     * The lookup needs both id and versionId; id alone is not enough here.
     */
    fun getOpsEffectPackageByIdAndVersion(id: String, versionId: String): OpsEffectPackageEntity?

    fun getOpsEffectPackagesById(id: String): ArrayList<OpsEffectPackageEntity>

    fun updateOpsEffectPackages(packages: ArrayList<OpsEffectPackageEntity>)

    fun getOpsEffectPackageByKey(effectKey: String): OpsEffectPackageEntity?

    fun getAllOpsEffectPackages(): ArrayList<OpsEffectPackageEntity>

    /**
     * The type-2 packages whose search key or default name contains the given text.
     */
    suspend fun searchOpsEffectPackages(text: String): List<OpsEffectPackageEntity>

}
