/*
 * Calls fetchPresetPage remotely with third argument 2 and returns a success unchanged. On
 * failure, its exception, which may be null, goes to repository.toImportFailure to build the
 * returned Result.
 */
package us.renbenix.cyvevia.repository

import ai.video.cyvevia.api.preset.data.PresetResponse
import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource

/**
 * 网络获取预设，返回 Result<PresetResponse>
 */
class FetchPresetDetailLambda (
    private val repository: CloudRepositoryImpl,
    private val presetId: String,
    private val locale: String
) {
    suspend operator fun invoke(): kotlin.Result<PresetResponse> {
        @Suppress("UNCHECKED_CAST")
        val response = (repository.third as RemotePresetDataSource).fetchPresetPage(presetId, locale, 2) as Result<PresetResponse>
        return if (response.isSuccess) response else repository.toImportFailure(response.exceptionOrNull())
    }
}
