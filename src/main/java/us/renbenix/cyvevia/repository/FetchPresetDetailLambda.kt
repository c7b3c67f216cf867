package us.renbenix.cyvevia.repository

import ai.video.cyvevia.api.preset.data.PresetResponse
import cloud.rendalia.CloudRepositoryImpl

/**
 * 网络获取预设，返回 Result<PresetResponse>
 */
class FetchPresetDetailLambda (
    private val repository: CloudRepositoryImpl,
    private val presetId: String,
    private val locale: String
) {
    suspend operator fun invoke(): kotlin.Result<PresetResponse> {
        // Like FetchPresetLambda except fetchPresetPage gets 2 as its third argument; failures go
        // through toImportFailure.
        val response = repository.channel.fetchPresetPage(presetId, locale, 2)
        return if (response.isSuccess) response else repository.toImportFailure(response.exceptionOrNull())
    }
}
