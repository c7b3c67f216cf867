package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.ImportPresetEntity
import app.data.entity.EntityFlag

@Dao
interface ImportPresetDao {

    fun observeImportPresets(): Flow<List<ImportPresetEntity>>

    /**
     * Returns null when no import preset has this id. Ids here are strings, not Ints.
     */
    suspend fun getImportPresetById(id: String): ImportPresetEntity?

    suspend fun insertImportPreset(preset: ImportPresetEntity)

    /**
     * This takes an EntityFlag rather than an ImportPresetEntity.
     */
    suspend fun updateImportPreset(entity: EntityFlag)

}
