/*
 * Handles a tap on an overlay material: it reports the click and confirmation, makes sure a local
 * file path exists, imports it into media paths, adds a layer on Dispatchers.Default, then
 * registers an undoable record. presetKeyFlow tracks progress: it holds the material id while the
 * path is fetched, is set to "" on failure and is set to null once a layer is added. isMutedFlow
 * must be true at each check or the run stops without error. It is read again after the import,
 * because it may change while the run is suspended.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.ErrorLevel
import ai.cyvevia.video.R
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanel
import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenOverlayPanelAction
import app.collect.EventReporter
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.util.CommonUtils
import app.editor.history2.AddDynamicMaterialRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.material.DynamicMaterialRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import L0.AddMaterialLayerCoroutine

class EffectDownloadCoroutine(
    private val viewModel: EditorViewModel,
    private val panelId: String,
    private val materialId: String
) {
    suspend fun run(scope: CoroutineScope) {
        val projectRepository: ProjectEditingRepository = viewModel.projectEditingRepository
        val controller = viewModel.rewardVideoGate
        val muted = viewModel.isMutedFlow
        val preset = viewModel.presetKeyFlow

        EditorViewModel.reportOverlayPanelAction(
            panelId,
            materialId,
            GenOverlayPanelAction.Action.CLICK
        )
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "edit_panel",
                GenEditPanel.SubElementId.OVERLAY.value,
                null,
                null,
                null,
                GenEditPanel.Action.CONFIRMED.value
            ),
            "edit_panel_action"
        )

        // Duration is read once, before any suspension, and truncated to Int, so the layer
        // coroutine gets the value from tap time.
        val duration = viewModel.timelineState.duration.flow.value.toInt()

        // Download the material unless a usable local copy already exists
        val materialRepository: DynamicMaterialRepository = viewModel.materialRepository
        var path = materialRepository.fetchMaterial(materialId)
        // A path from fetchMaterial is used only if the file still exists; a null or stale path
        // takes the fetch branch.
        if (path == null || !ActivityUtils.fileExists(path)) {
            preset.update { materialId }
            EditorViewModel.reportOverlayPanelAction(
                panelId,
                materialId,
                GenOverlayPanelAction.Action.DOWNLOADBEGIN
            )
            // The path from removeMaterial replaces the local one and is the one used from here
            // on.
            path = viewModel.materialRepository.removeMaterial(materialId)
            // A null or empty result is a failure: the preset is set to "", the id is removed from
            // selectedKeysFlow, an error is shown and DOWNLOADFAILED is reported, and no layer is
            // added.
            if (path.isNullOrEmpty()) {
                preset.update { "" }
                viewModel.selectedKeysFlow.update { it - materialId }
                viewModel.showError(
                    ContextUtils.getStringRes(
                        R.string.str_download_error,
                        CommonUtils.getAppInstance()
                    ),
                    ErrorLevel.MEDIUM
                )
                EditorViewModel.reportOverlayPanelAction(
                    panelId,
                    materialId,
                    GenOverlayPanelAction.Action.DOWNLOADFAILED
                )
                return
            }
            EditorViewModel.reportOverlayPanelAction(
                panelId,
                materialId,
                GenOverlayPanelAction.Action.DOWNLOADED
            )
        }

        if (!muted.value) return

        val paths =
            controller.preprocessMaterial.get().importMedia(path, materialId, preset)
        // Checked again after the import: an empty result, a cancelled scope or isMutedFlow
        // turning false each end the run before a layer is added.
        if (paths.isNullOrEmpty() || !scope.isActive || !muted.value) return

        val currentLayer = viewModel.currentLayer
        // afterLayerId is null when no layer is current; the same value is later passed to
        // layerAction.
        val afterLayerId = currentLayer?.guid
        // A null result from the layer coroutine ends the run here, so the preset and uiState
        // updates below are skipped.
        val newLayer = withContext(
            Dispatchers.Default,
            AddMaterialLayerCoroutine(
                controller.addMaterialLayer.get(),
                materialId,
                afterLayerId,
                paths,
                viewModel.fps2,
                duration,
                null
            )
        ) ?: return

        preset.update { null }
        viewModel.uiState.update { SelectedPackageInfo(materialId, false) }

        // Without a current composition the layer already exists, but layerAction and the history
        // record are skipped.
        val activeComposition = projectRepository.getCurrentComposition() ?: return
        viewModel.layerAction(activeComposition.guid, newLayer.guid, afterLayerId)

        // Register the change so that it can be undone and redone
        val composition = projectRepository.getCurrentComposition()
        if (composition != null) {
            // The record keeps the layer that was current before, which may be null, alongside the
            // new layer.
            val record = AddDynamicMaterialRecord(
                composition.guid,
                currentLayer,
                newLayer
            )
            viewModel.effectService.addRecord(
                record,
                EditorViewModelLaunchLambda(
                    viewModel,
                    activeComposition.guid,
                    null,
                    currentLayer
                ),
                CurrentLayerSelectCoroutine(
                    viewModel,
                    activeComposition.guid,
                    null
                )
            )
        }
    }
}
