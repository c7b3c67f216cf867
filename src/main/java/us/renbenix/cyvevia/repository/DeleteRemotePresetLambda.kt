/*
 * Wraps one fetchPresetDetail call on the remote source in repository.third, returning true when
 * it returns and false when it throws any Exception.
 */
package us.renbenix.cyvevia.repository

import cloud.rendalia.CloudRepositoryImpl
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource

class DeleteRemotePresetLambda (private val repository: CloudRepositoryImpl,
    private val presetId: String
) {
    suspend operator fun invoke(): Boolean {
        return try {
            (repository.third as RemotePresetDataSource).fetchPresetDetail(presetId)
            true
        } catch (e: Exception) {
            false
        }
    }
}
