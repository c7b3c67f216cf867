package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import kotlinx.coroutines.flow.Flow

import app.data.entity.ImportPresetEntity
import app.data.entity.EntityFlag

@Dao
interface ImportPresetDao {

    fun observeImportPresets(): Flow<List<ImportPresetEntity>>

    /**
     * Runs the statement of SharedStatement tag 5 (DELETE ... WHERE id = ?) with the given
     * id; the rows it touched.
     */
    suspend fun deleteImportPreset(id: String): Int

    suspend fun insertImportPreset(preset: ImportPresetEntity): Long

    /**
     * This takes an EntityFlag rather than an ImportPresetEntity.
     */
    suspend fun updateImportPreset(entity: EntityFlag): Int

}
