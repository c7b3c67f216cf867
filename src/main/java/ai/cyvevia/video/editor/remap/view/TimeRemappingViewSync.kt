package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerTimeRemappingUiState
import ai.cyvevia.video.editor.ReverseVideoJobLauncher
import androidx.lifecycle.viewModelScope
import app.timeline2.VideoContent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The time remapping panel follows its state (the view model's timeRemappingUiState, which
 * RemapStateLambda builds): the state that its buttons read (add or delete the key frame at the
 * playhead), the key frames on its track, and its track at the editor's playhead, as the panel's
 * own frame index change hands it on (onTrackHelperAttached). The first state shows it (its key
 * frame track is set up then) and starts reversing its video layer's clip, unless the layer has
 * its reversed clip or a reverse job runs; a null state hides it and cancels that job (progress -1).
 */
fun timeRemappingViewSync(fragment: EditorFragment, state: LayerTimeRemappingUiState?) {
    val holder = fragment.evnoLiaHolder
    // A state made before the panel (evnoLiaState's show makes it) makes it here.
    val view = (if (state == null) holder.viewOrNull() else holder.attachDefaultView()) ?: return
    view.state = state
    if (state == null) {
        // The panel closed (or no layer left to show): it hides, and its key frame track is cleared.
        if (holder.isShowing()) {
            val model = fragment.editorViewModel
            model.reverseVideoProgress.update { -1 }
            model.reverseVideoJob?.cancel(null)
            model.reverseVideoJob = null
            holder.notifyViewAttached()
        }
        return
    }
    // Its first state shows it: its key frame track takes the layer (setupTrackPanel, through onShow).
    if (!holder.isShowing()) {
        holder.show()
        val model = fragment.editorViewModel
        val layer = model.selectedLayerFlow.value
        val content = layer?.content as? VideoContent
        if (layer != null && content != null && content.reversedResourceId.isNullOrEmpty() && model.reverseVideoJob?.isActive != true) {
            model.reverseVideoJob = model.viewModelScope.launch { ReverseVideoJobLauncher(model, layer)() }
        }
    }
    view.setKeyframeState(state.timeRemappingUiState.keyframeState)
    // Its times, where EvnoLiaViewUpdater writes them: the clip's source length and its remapped length.
    view.timeRemappingBinding.startTimeText.text = String.format("%.2fs", state.timeRemappingUiState.totalDuration)
    view.timeRemappingBinding.endTimeText.text = String.format("%.2fs", state.timeRemappingUiState.remappedDuration)
    view.onTrackHelperAttached(fragment.editorViewModel.getRenderParams())
}
