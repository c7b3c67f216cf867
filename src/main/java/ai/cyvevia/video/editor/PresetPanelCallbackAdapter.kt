package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.preset.PresetPanelCallback
import ai.video.cyvevia.api.preset.data.SharePresetContract
import androidx.lifecycle.viewModelScope
import coroutine.CoroutineLauncher
import app.editor.timeline.PresetItemUIData
import us.renbenix.cyvevia.repository.preset.model.PresetData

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
            // the job is kept and only state is cleared, in a launched coroutine.
            if (job == null || job.currentPresetData == null) {
                model.presetApplyJob = null
                model.presetState.value = null
            } else CoroutineLauncher.launch(model.viewModelScope) {
                model.presetState.value = null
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
        editorFragment.editorViewModel.switchTrackListMode(TrackListMode.PresetRestrictiveSelect)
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
