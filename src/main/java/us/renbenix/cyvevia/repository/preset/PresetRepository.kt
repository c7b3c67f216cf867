package us.renbenix.cyvevia.repository.preset

import ai.video.cyvevia.api.preset.data.PresetResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Flows use a star projection and suspend members return Any?, so callers cast every result
 * themselves.
 */
interface PresetRepository {
    fun presetsFlow(): Flow<*>
    suspend fun fetchRemotePresets(): Any?
    fun presetsState(): MutableSharedFlow<*>
    suspend fun savePresetResponse(response: PresetResponse): Any?
    suspend fun renamePreset(currentName: String, targetName: String): Any?
    fun templatesState(): MutableSharedFlow<*>
    suspend fun loadPresets(refresh: Boolean, language: String, version: Int): Any?
    suspend fun findPreset(id: String): Any?
    suspend fun loadPresetFile(fileId: String): Any?
    suspend fun searchPresets(search: String, fit: Boolean): Any?
    suspend fun collectPreset(collected: String): Any?
    fun localFilesFlow(): Flow<*>
    suspend fun syncPresets(): Any?
    suspend fun updatePreset(original: String, updated: String, order: Int): Any?
}
