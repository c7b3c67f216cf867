/*
 * Binds a set of layer ids to a target layer in the engine, then turns the engine's property
 * snapshots into updated layers and saves them. The binding is issued before the snapshots are
 * fetched, and the fetch runs on the IO dispatcher. KeyframeResolver.applySnapshots builds the
 * layers, and each is marked as bound to the target before being written one by one. False means
 * an empty set, a missing composition or target, no snapshots, or a failed save.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.KeyframeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.layer.VipRecordManager

/**
 * 将一组实体绑定到目标图层，并批量更新相关图层
 */
class LayerSetUpdater(
    private val editingProjectRepository: ProjectEditingRepository,
    private val layerService: KeyframeResolver,
    private val entityBinder: FetchPropertySnapshotsUseCase,
    vipRecordManager: VipRecordManager,
) {

    /**
     * 更新指定图层的集合
     *
     * @param compositionId 合成 ID
     * @param currentLayerSet 当前图层集合
     * @param targetLayerId 目标图层 ID
     * @return 如果更新成功返回 true，否则返回 false
     */
    suspend fun updateLayerSet(
        compositionId: String,
        currentLayerSet: Set<String>,
        targetLayerId: String
    ): Boolean {
        // Checked before any lookup or engine call, so an empty set never reaches bindEntity.
        if (currentLayerSet.isEmpty()) return false

        val composition = editingProjectRepository.findComposition(compositionId) ?: return false
        // The target layer is only checked for existence; its data is not used further.
        composition.findLayer(targetLayerId) ?: return false

        entityBinder.unityAeController.unityAeEngine.bindEntity(currentLayerSet, targetLayerId)
        // A null snapshot result returns false, but the engine binding made just before is not
        // undone here.
        val properties = withContext(Dispatchers.IO) {
            entityBinder.fetchPropertySnapshots()
        } ?: return false

        // Each resulting layer is bound to the target layer id. An empty result counts as
        // success.
        val layersToUpdate = layerService.applySnapshots(
            currentLayerSet,
            properties
        )
            .map { it.copy(bind = targetLayerId) }
            .ifEmpty { return true }

        // Stops at the first failed update; layers written before it stay saved.
        layersToUpdate.forEach { layer ->
            if (!editingProjectRepository.updateLayerOrder(composition.guid, layer)) {
                return false
            }
        }

        return true
    }
}
