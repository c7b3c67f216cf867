package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetPanelCallback
import ai.video.cyvevia.api.preset.data.SharePresetContract
import androidx.lifecycle.viewModelScope
import coroutine.CoroutineLauncher
import app.editor.timeline.PresetItemUIData
import us.renbenix.cyvevia.repository.preset.model.PresetData
import Y0.ShareProjectInfoBuilder
import app.editor.timeline.PresetLayerMaskInfo
import app.templateimport.TemplateImportUtils
import app.timeline2.Effect
import kotlinx.coroutines.sync.withLock
import kotlin.math.roundToInt

class PresetPanelCallbackAdapter(private val editorFragment: EditorFragment) : PresetPanelCallback {
    override fun onPresetSelected(presetId: String) {
        val model = editorFragment.editorViewModel
        // Preset work runs in the view model's scope, not the fragment view's.
        CoroutineLauncher.launch(model.viewModelScope) {
            presetSelectCoroutine(model, presetId)
        }
    }

    override fun onPresetApplied(presetItem: PresetItemUIData, presetData: PresetData) {
        val model = editorFragment.editorViewModel
        CoroutineLauncher.launch(model.viewModelScope) {
            presetDataApplyCoroutine(model, presetData, presetItem)
        }
    }

    override fun onPresetShared(contract: SharePresetContract) {
        val model = editorFragment.editorViewModel
        CoroutineLauncher.launch(model.viewModelScope) {
            presetShareCoroutine(model, contract)
        }
    }

    override fun onPanelClosed() {
        val model = editorFragment.editorViewModel
        // In restrictive select, closing routes to the keyframe cancel and skips the export
        // progress and preset state reset.
        if (model.trackListMode.value == TrackListMode.PresetRestrictiveSelect) {
            editorFragment.keyframeLazy.value.onCancel()
        } else {
            val model = editorFragment.editorViewModel
            // Progress 2 is set on close; onMoreClicked sets 1.
            model.setExportProgress(2)
            val job = model.presetApplyJob
            // With no job or no preset data, the job is cleared and state reset at once; otherwise
            // the applied preset is undone, the job cleared and state reset, in a launched coroutine.
            if (job == null || job.currentPresetData == null) {
                model.presetApplyJob = null
                model.presetState.value = null
            } else CoroutineLauncher.launch(model.viewModelScope) {
                model.projectMutex.withLock {
                    model.presetApplyJob?.cancelApplyPreset()
                    model.presetApplyJob = null
                    model.presetState.value = null
                }
                model.reloadComposition()
            }
        }
    }

    override fun onMoreClicked() {
        // Ignored while the keyframe animator runs; a null animator counts as not running.
        if(editorFragment.keyframeLazy.value.animator?.isRunning?.and(true)?:false) return
        val model = editorFragment.editorViewModel
        CoroutineLauncher.launch(model.viewModelScope) {
            presetSelectCoroutine(model, null)
        }
        // This mode is what onPanelClosed checks to send closing to onCancel.
        editorFragment.editorViewModel.updateTrackList(TrackListMode.PresetRestrictiveSelect, false, true)
        editorFragment.editorViewModel.setExportProgress(1)
    }

    override fun onPresetActionTriggered(presetItem: PresetItemUIData, actionId: String) {
        // The previous resumeJob is cancelled first, so one showDateSelection runs at a time.
        editorFragment.resumeJob?.cancel()
        editorFragment.resumeJob = CoroutineLauncher.launch(editorFragment.viewLifecycleScope) {
          editorFragment.showDateSelection(presetItem, actionId)
        }
    }
}

/** The preset mode's step: 1 while layers are picked for a new preset, 2 once the panel closed (0 is idle). */
internal fun EditorViewModel.setExportProgress(step: Int) = updateExportProgress(step)

/** A preset tapped again, or "more" (null): the preset being applied (that one, or any) is undone (ClearCurrentEditLambda). */
internal suspend fun presetSelectCoroutine(model: EditorViewModel, presetId: String?) = ClearCurrentEditLambda(model, presetId)()

/**
 * The page's preset [presetData] ([presetItem]) goes onto the selected layer in place of the one
 * applied before, for its own length (its seconds at the project's fps) from the playhead, kept
 * inside the layer. The panel's confirm keeps it; closing the panel undoes it.
 */
internal suspend fun presetDataApplyCoroutine(model: EditorViewModel, presetData: PresetData, presetItem: PresetItemUIData) {
    val layer = model.selectedLayer.value ?: return
    val frames = (presetData.duration * model.fps2).roundToInt().coerceIn(1, maxOf(1, layer.frameCount))
    val start = model.playProgress.value.coerceIn(layer.startFrame, maxOf(layer.startFrame, layer.startFrame + layer.frameCount - frames))
    val range = start until start + frames
    model.projectMutex.withLock {
        model.presetApplyJob?.cancelApplyPreset()
        val presenter = model.newPresetPresenter()
        val applied = presenter.applyPreset(layer, presetItem.id, presetData, range, model.fps2.toFloat(), model.getProjectSize()).isSuccess
        model.presetApplyJob = presenter.takeIf { applied }
        model.presetState.value = PresetLayerMaskInfo(presetItem.minFrameCount, range).takeIf { applied }
    }
    model.reloadComposition()
}

/**
 * The share card of [contract] goes to the share sheet (sharePresetEvent); a failure shows as an
 * error. A preset holding an imported filter (the user's own) is marked so.
 */
internal suspend fun presetShareCoroutine(model: EditorViewModel, contract: SharePresetContract) {
    runCatching {
        val hasImportFilter = model.presetApplyJob?.collectAllItems()?.any { (it as? Effect)?.guid?.startsWith("import_filter_") == true } == true
        ShareProjectInfoBuilder(model.editorHelper).buildShareInfo(contract, hasImportFilter)
    }.onSuccess { model.sharePresetEvent.emit(it) }
        .onFailure { model.showMediumError(TemplateImportUtils.errorMessage(it).orEmpty()) }
}
