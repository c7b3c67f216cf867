package us.renbenix.cyvevia.database.dao

import androidx.room.Dao

import app.data.entity.PresetEntity

@Dao
interface PresetDao {

    suspend fun insertPresets(presets: ArrayList<PresetEntity>)

    /**
     * Presets are looked up by module name. Returns null when none is stored.
     */
    suspend fun loadPreset(module: String): PresetEntity?

    /** The stored presets of one category, in table order. */
    suspend fun loadCategoryPresets(categoryId: String): List<PresetEntity>

}
