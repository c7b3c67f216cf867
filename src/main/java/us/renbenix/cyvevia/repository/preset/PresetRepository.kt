/*
 * Declares how presets are stored, fetched and watched: import presets and category resources
 * arrive as Flows, while saving, deleting, parsing and paging suspend. getCategoriesState and
 * getPresetsState return MutableSharedFlow<Unit>, so any holder can both emit and collect signals
 * that carry no payload.
 */
package us.renbenix.cyvevia.repository.preset

import ai.video.cyvevia.api.preset.data.PresetResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.data.entity.CategoryEntity
import app.data.entity.ImportPresetEntity
import app.data.entity.PresetEntity
import model.PresetPage

/**
 * The members PresetRepositoryImpl gives; results it leaves untyped are Any? here, so callers
 * cast them themselves.
 */
interface PresetRepository {
    /**
     * The list itself is nullable, so collectors must handle null emissions as well as empty
     * lists.
     */
    fun observeImportPresets(): Flow<List<ImportPresetEntity>?>
    suspend fun fetchUgcCategories(): Any?
    fun getCategoriesState(): MutableSharedFlow<Unit>
    suspend fun savePreset(preset: PresetResponse): Boolean
    suspend fun parsePresetJson(presetId: String, presetName: String): Any?
    fun getPresetsState(): MutableSharedFlow<Unit>
    suspend fun fetchPresetList(flag: Boolean, nextCursor: String?, pageSize: Int): Any?
    suspend fun deletePreset(presetId: String): Boolean
    suspend fun findPresetById(id: String): Any?
    suspend fun fetchCategoryPresets(categoryId: String): List<PresetEntity>
    suspend fun updatePresetFlag(id: String, included: Boolean): Boolean
    suspend fun buildPresetJson(presetId: String): Any?
    fun observePresetResources(): Flow<List<CategoryEntity>>
    suspend fun syncPresets()
    /**
     * Takes the same cursor and page-size pair as fetchPresetList, but returns a typed PresetPage
     * instead of Any?.
     */
    suspend fun fetchUgcCategoryPresets(categoryId: String, nextCursor: String?, pageSize: Int): PresetPage
    /** Presets whose id changed; the pages that cache them swap the id. */
    val presetUpdateFlow: Flow<PresetIdUpdate>
}
