package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerTimeRemappingUiState

/**
 * The time remapping panel follows its state (the view model's timeRemappingUiState, which
 * RemapStateLambda builds): the state that its buttons read (add or delete the key frame at the
 * playhead), the key frames on its track, and its track at the editor's playhead, as the panel's
 * own frame index change hands it on (onTrackHelperAttached). The first state shows it (its key
 * frame track is set up then), and a null state hides it.
 */
fun timeRemappingViewSync(fragment: EditorFragment, state: LayerTimeRemappingUiState?) {
    val holder = fragment.evnoLiaHolder
    // A state made before the panel (evnoLiaState's show makes it) makes it here.
    val view = (if (state == null) holder.viewOrNull() else holder.attachDefaultView()) ?: return
    view.state = state
    if (state == null) {
        // The panel closed (or no layer left to show): it hides, and its key frame track is cleared.
        if (holder.isShowing()) holder.notifyViewAttached()
        return
    }
    // Its first state shows it: its key frame track takes the layer (setupTrackPanel, through onShow).
    if (!holder.isShowing()) holder.show()
    view.setKeyframeState(state.timeRemappingUiState.keyframeState)
    view.onTrackHelperAttached(fragment.editorViewModel.getRenderParams())
}
