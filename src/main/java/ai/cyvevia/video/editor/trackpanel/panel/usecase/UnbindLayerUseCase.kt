/*
 * Removes the binding from a set of layers. It first clears the binding in the engine, then reads
 * fresh property snapshots on the IO dispatcher and applies them to those layers. It then drops
 * each layer's bind field and saves the layers one by one into the composition. Returns true only
 * when every save succeeds; an empty set, a missing composition, null snapshots or a failed save
 * is logged and returns false.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.TaggedHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import app.layer.VipRecordManager

class UnbindLayerUseCase(
    private val editingProjectRepository: ProjectEditingRepository,
    private val viewState: TaggedHandler,
    private val trackEditor: FetchPropertySnapshotsUseCase,
    vipRecordManager: VipRecordManager,
) {

    suspend fun unbindLayer(
        guid: String,
        guidList: Set<String>,
    ): Boolean {
        if (guidList.isEmpty()) {
            AppLogger.getInstance().log("UnbindLayer guidList is empty!")
            return false
        }
        val layer = editingProjectRepository.findComposition(guid)
        if (layer == null) {
            AppLogger.getInstance().log("UnbindLayer project is null!")
            return false
        }
        // 解绑
        trackEditor.unityAeController.unityAeEngine.bindEntity(guidList, null)
        val snapshots = withContext(Dispatchers.IO) {
            trackEditor.fetchPropertySnapshots()
        } ?: run {
            AppLogger.getInstance().log("UnbindLayer propertySnapshotSet is null!")
            return false
        }
        val layers = viewState.applySnapshots(guidList, snapshots)
            .map { it.copy(bind = null) }
        // Saves stop at the first failure, and layers saved before it are not rolled back here.
        for (updatedLayer in layers) {
            val ret = editingProjectRepository.updateLayerOrder(layer.guid, updatedLayer)
            if (!ret) {
                AppLogger.getInstance().log("UnbindLayer updateLayer failed!")
                return false
            }
        }
        return true
    }

    /** [unbindLayer] under the name BindLayerRecord's undo calls. */
    suspend fun unbind(guid: String, guidList: Set<String>): Boolean = unbindLayer(guid, guidList)
}
