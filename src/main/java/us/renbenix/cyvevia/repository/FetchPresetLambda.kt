/*
 * Follows the same flow as FetchPresetDetailLambda but passes 1 as the third argument of
 * fetchPresetPage. Successes are returned as they are, and failures are mapped from their
 * exception by repository.toImportFailure.
 */
package us.renbenix.cyvevia.repository

import ai.video.cyvevia.api.preset.data.PresetResponse
import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource

class FetchPresetLambda (
    private val repository: CloudRepositoryImpl,
    private val presetId: String,
    private val locale: String
) {
    suspend operator fun invoke(): kotlin.Result<PresetResponse> {
        @Suppress("UNCHECKED_CAST")
        val response = (repository.third as RemotePresetDataSource).fetchPresetPage(presetId, locale, 1) as Result<PresetResponse>
        return if (response.isSuccess) response else repository.toImportFailure(response.exceptionOrNull())
    }
}
