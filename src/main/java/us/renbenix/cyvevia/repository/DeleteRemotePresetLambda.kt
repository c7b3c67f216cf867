package us.renbenix.cyvevia.repository

import cloud.rendalia.CloudRepositoryImpl

class DeleteRemotePresetLambda (private val repository: CloudRepositoryImpl,
    private val presetId: String
) {
    suspend operator fun invoke(): Boolean {
        // Success means only that fetchPresetDetail returned without throwing; any exception maps
        // to false.
        return try {
            repository.channel.fetchPresetDetail(presetId)
            true
        } catch (e: Exception) {
            false
        }
    }
}
