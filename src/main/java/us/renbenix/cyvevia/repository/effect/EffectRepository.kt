package us.renbenix.cyvevia.repository.effect

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/**
 * 特效仓储接口。
 */
interface EffectRepository {
    /**
     * StateFlow: a new collector gets the current list at once, unlike the plain Flow of installed
     * effects.
     */
    fun observeEffects(): StateFlow<List<EffectItem>>
    fun observeInstalledEffects(): Flow<List<EffectItem>>
    suspend fun downloadEffect(effectName: String, url: String): EffectItem
    /**
     * The result is nullable, so callers must handle a null item.
     */
    suspend fun removeEffect(id: String): EffectItem?
    suspend fun unzipEffect(zipPath: String, targetDirName: String): Pair<File, File>
    fun hasEffect(id: String): Boolean
    suspend fun updateEffectList()

    suspend fun fetchEffectDetail(effectId: String): Boolean

    /**
     * 搜索特效
     *
     * @param keyword 搜索关键词
     */
    suspend fun searchEffects(keyword: String): EffectPagingEntity

    fun getRepositoryName(): String

    suspend fun fetchEffectPage(
        key: String,
        systemLanguage: String?,
    ): EffectPageResult

    suspend fun deleteEffect(id: String)

    /**
     * Nullable, so callers must check for null before using the path.
     */
    suspend fun getEffectPath(effectName: String): File?

    suspend fun getEffectInfo(effectName: String): EffectDataEntity?

    suspend fun loadEffectFile(effectName: String, fileName: String): Uri?

    suspend fun downloadResource(
        resourceIds: String,
        targetDirName: String?,
        subDirName: String,
        fileName: String
    ): Uri

    suspend fun prepareEffects()

    fun clearCache()
}
