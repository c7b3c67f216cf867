package us.renbenix.cyvevia.repository.effect

import app.data.entity.EffectPackageEntity
import app.model.EffectPackage

/**
 * 特效仓储接口。
 *
 * Effects are keyed by their effect key. A key is either an effect package of the ops catalogue
 * (downloaded on demand, then read from disk) or a LUT filter the user imported.
 */
interface EffectRepository {
    /** Whether the effect of [id] is on this device, as an imported LUT or as package files. */
    suspend fun hasEffect(id: String): Boolean

    /**
     * Loads the effect into the cache when it is on this device; false when it has to be
     * downloaded first.
     */
    suspend fun removeEffect(id: String): Boolean

    /** Downloads and installs the effect package of [effectName]; false when any step fails. */
    suspend fun getEffectPath(effectName: String): Boolean

    /**
     * The loaded effect, from the cache or the disk. The result is nullable, so callers must
     * handle a missing effect.
     */
    suspend fun deleteEffect(id: String): EffectPackage?

    /** The cached effect of [id], without touching the disk. */
    fun getEffect(id: String): EffectPackage?

    /** Whether [id] is an imported LUT filter. */
    suspend fun checkVersion(id: String): Boolean

    /** The catalogue row of the effect, null when the catalogue has none. */
    suspend fun getEffectInfo(effectName: String): EffectPackageEntity?

    /**
     * The key of the effect [effectId] of group [groupId], downloaded when needed; null when the
     * catalogue has no such effect or the download fails.
     */
    suspend fun unzipEffect(groupId: String, effectId: String): String?

    /** Removes the HSL effect from disk and from the cache, so it is downloaded anew. */
    suspend fun fetchEffectDetail()

    /**
     * 搜索特效
     *
     * @param keyword 搜索关键词
     */
    suspend fun searchEffects(keyword: String): List<EffectPackageEntity>

    /** The folder the effect resources are stored in. */
    fun getRepositoryName(): String

    /** Stores an imported LUT filter; see [updateEffect] for one that exists. */
    suspend fun saveEffect(id: String, path: String, coverPath: String, name: String): Boolean

    /** Renames the imported LUT filter [id]; false when there is none. */
    suspend fun updateEffect(id: String, name: String): Boolean

    /** Syncs the effect and filter catalogues with the server. */
    suspend fun updateEffectList()

    fun clearCache()
}
