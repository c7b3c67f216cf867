package com.dormelia.cyvevia.datasource.remote

import app.model.OperationActivity
import com.dormelia.cyvevia.datasource.remote.ops.model.MaterialPositionType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import app.model.OperationActivityWithLimit

/**
 * Most fetches return Any?, so callers must cast and null-check.
 */
interface CyveviaNetworkDatasource {
    /**
     * The user centre's submission entries (UserCenterSubmit position).
     */
    suspend fun fetchUserCenterSubmissions(): List<OperationActivity>

    /**
     * The submission addresses (Tougaodizhi position).
     */
    suspend fun fetchSubmissionAddresses(): List<OperationActivity>

    /**
     * The pop-ups of the home page (operation dialogs), each with its show limits.
     */
    suspend fun fetchOperationDialogs(): List<OperationActivityWithLimit>

    /**
     * The overlay material library (Overlay position).
     */
    suspend fun fetchOverlayMaterials(): Any?

    /**
     * The purchase detainment offers of the VIP welfare position.
     */
    suspend fun fetchPurchaseDetainments(): Any?

    suspend fun fetchFontV2Materials(): Any?

    /**
     * 获取当前对应tab的资源列表
     *
     * @param type 资源类型
     */
    suspend fun fetchEffectResources(type: EffectResourceType): Any?

    /**
     * The preinstalled operation entries (PreinstallOperation position).
     */
    suspend fun fetchPreinstallOperations(): Any?

    /**
     * The preset materials (Preset position).
     */
    suspend fun fetchPresetMaterials(): Any?

    suspend fun downloadEffectFiles(metaUrl: String, dataUrl: String, assetsJson: String?): Any?
    /**
     * The sound material library (Sound position).
     */
    suspend fun fetchSoundMaterials(): Any?

    /**
     * The what's-new notices (HomeWhtasNew position).
     */
    suspend fun fetchWhatsNewNotices(): Any?

    suspend fun getMaterialsByPosition(position: MaterialPositionType): Any?

    /**
     * This is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun prefetchPosition(positionCode: String)
}
