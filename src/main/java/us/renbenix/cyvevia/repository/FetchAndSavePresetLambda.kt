/*
 * Fetches a preset page remotely with third argument 0 and, on success, stores the response
 * through the PresetRepository before returning it. On failure, the result's exception is passed
 * to repository.toImportFailure instead, and nothing is saved.
 */
package us.renbenix.cyvevia.repository

import ai.video.cyvevia.api.preset.data.PresetResponse
import us.renbenix.cyvevia.repository.preset.PresetRepository
import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource

/**
 * 网络获取模板并保存：
 * 调用远程数据源的 fetchPresetPage 从网络获取预设，成功后将结果保存到本地数据源
 */
class FetchAndSavePresetLambda (
    private val repository: CloudRepositoryImpl,
    private val presetId: String,
    private val locale: String
) {
    suspend operator fun invoke(): kotlin.Result<PresetResponse> {
        @Suppress("UNCHECKED_CAST")
        val result = (repository.third as RemotePresetDataSource).fetchPresetPage(presetId, locale, 0) as Result<PresetResponse>
        return if (result.isSuccess) {
            val response = result.getOrThrow()
            (repository.fourth as PresetRepository).savePreset(response)
            Result.success(response)
        } else {
            repository.toImportFailure(result.exceptionOrNull())
        }
    }
}
