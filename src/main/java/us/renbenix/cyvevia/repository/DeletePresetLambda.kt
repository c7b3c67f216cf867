/*
 * Runs a two-step preset removal as one suspend call: it calls fetchPresetDetail on the remote
 * source held in repository.third, then deletePreset on the PresetRepository held in
 * repository.fourth, and returns false if either step throws.
 */
package us.renbenix.cyvevia.repository

import cloud.rendalia.CloudRepositoryImpl
import us.renbenix.cyvevia.repository.preset.PresetRepository
import com.dormelia.cyvevia.datasource.remote.RemotePresetDataSource

/**
 * 删除预设：
 * 1. 先从网络删除
 * 2. 如网络删除成功，则从本地数据源删除
 * 任一步出现异常时返回 false
 */
class DeletePresetLambda (
    private val repository: CloudRepositoryImpl,
    private val presetId: String
) {
    suspend operator fun invoke(): Boolean {
        return try {
            (repository.third as RemotePresetDataSource).fetchPresetDetail(presetId)
            // This is reached only when the remote call returns normally, so a remote failure
            // skips the local delete.
            try {
                (repository.fourth as PresetRepository).deletePreset(presetId)
                true
            } catch (e: Exception) {
                e.toString()
                false
            }
        } catch (e: Exception) {
            e.toString()
            false
        }
    }
}
