package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.MaterialResEntity

@Dao
interface DynamicMaterialDao {
    /**
     * The list inside the Flow is nullable, so collectors handle null as well as an empty list.
     */
    fun observeDynamicMaterials(type: Int): Flow<List<MaterialResEntity>?>

    /**
     * This is not suspend, so call it off the main thread. It returns null for a type with no material.
     */
    fun getDynamicMaterialByType(type: Int): MaterialResEntity?

    suspend fun getDynamicMaterialByName(name: String?): MaterialResEntity?

    suspend fun insertDynamicMaterials(entities: ArrayList<MaterialResEntity>)

    suspend fun deleteDynamicMaterialsByType(type: Int)

}
