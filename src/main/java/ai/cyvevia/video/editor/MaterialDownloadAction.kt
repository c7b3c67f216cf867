/*
 * Handles picking a downloadable material for the selected layer. It reports the click, fetches
 * the material when no local file exists, imports it, swaps it into the layer on the IO dispatcher
 * and records the swap for undo. pendingSelectionFlow holds the material id while the work is
 * pending and is reset to null on the early exits before the replacement. markedMaterialIds gains
 * the id when a download fails and loses it once the replacement succeeds.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.editor.history2.ReplaceDynamicMaterialRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class MaterialDownloadAction(
    val editorViewModel: EditorViewModel,
    val layerId: String,
    val materialId: String,
) {
    suspend fun run(scope: CoroutineScope) {
        val markedMaterialIds = editorViewModel.markedMaterialIds
        val projectEditingRepository = editorViewModel.projectEditingRepository
        val materialUseCases = editorViewModel.materialUseCases
        val pendingSelectionFlow = editorViewModel.pendingSelectionFlow
        EditorViewModel.reportOverlayPanelAction(layerId, materialId, GenOverlayPanelAction.Action.CLICK)
        var path = editorViewModel.materialRepository.getLocalPath(materialId)
        // Download only when there is no usable local copy yet.
        if (path == null || !com.huawei.hms.activity.ActivityUtils.fileExists(path)) {
            pendingSelectionFlow.update { materialId }
            EditorViewModel.reportOverlayPanelAction(layerId, materialId, GenOverlayPanelAction.Action.DOWNLOADBEGIN)
            path = editorViewModel.materialRepository.fetchMaterial(materialId)
            // A null or empty path from fetchMaterial counts as a failed download: the pending
            // selection is cleared, the id is marked, an error is shown and the action stops.
            if (path.isNullOrEmpty()) {
                pendingSelectionFlow.update { null }
                markedMaterialIds.update { it + materialId }
                editorViewModel.showError(
                    ContextUtils.getStringRes(R.string.str_download_error, App.context),
                    ErrorLevel.MEDIUM,
                )
                EditorViewModel.reportOverlayPanelAction(layerId, materialId, GenOverlayPanelAction.Action.DOWNLOADBEGIN)
                return
            }
            EditorViewModel.reportOverlayPanelAction(layerId, materialId, GenOverlayPanelAction.Action.DOWNLOADED)
        }
        // Work continues only while isMutedFlow is true and the caller's scope is still active;
        // otherwise the pending selection is dropped without importing anything.
        if (!editorViewModel.isMutedFlow.value || !scope.isActive) {
            pendingSelectionFlow.update { null }
            return
        }
        val localPaths = materialUseCases.mediaImporter.get().importMedia(path, materialId, pendingSelectionFlow)
        // The scope is checked again because it may have been cancelled while importMedia ran, and
        // an empty import also stops before the layer is touched.
        if (localPaths.isNullOrEmpty() || !scope.isActive) {
            pendingSelectionFlow.update { null }
            return
        }
        val composition = projectEditingRepository.getCurrentComposition() ?: return
        val oldLayer = editorViewModel.selectedLayer.value ?: return
        val layerReplacer = materialUseCases.layerDependencies.get()
        val compositionGuid = composition.guid
        val frame = editorViewModel.getCurrentFrame()
        // The frame and composition guid are read before switching to Dispatchers.IO. A false
        // result from replace ends the action without adding a history entry.
        val replaced = withContext(Dispatchers.IO) {
            layerReplacer.replace(materialId, localPaths, frame, oldLayer, compositionGuid)
        }
        if (!replaced) {
            return
        }
        val newComposition = projectEditingRepository.getCurrentComposition() ?: return
        val newLayer = newComposition.findLayer(oldLayer.guid) ?: return
        pendingSelectionFlow.update { null }
        markedMaterialIds.update { it - materialId }
        editorViewModel.materialSelection.update { MaterialSelectionState(materialId, false) }
        editorViewModel.onMaterialLayerReplaced(composition.guid, oldLayer.guid)
        // Undo reselects the old layer and redo selects the new one.
        editorViewModel.historyManager.pushRecord(
            ReplaceDynamicMaterialRecord(composition.guid, oldLayer, newLayer),
            { editorViewModel.selectLayer(oldLayer) },
            { editorViewModel.selectLayer(newLayer) },
        )
    }
}
