package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerTimeRemappingUiState

/**
 * The time remapping panel follows its state (the view model's timeRemappingUiState, which
 * RemapStateLambda builds): the state that its buttons read (add or delete the key frame at the
 * playhead), the key frames on its track, and its track at the editor's playhead, as the panel's
 * own frame index change hands it on (onTrackHelperAttached). Nothing happens before the panel
 * exists, or while the state is null (the panel is hidden).
 */
fun timeRemappingViewSync(fragment: EditorFragment, state: LayerTimeRemappingUiState?) {
    val view = fragment.evnoLiaHolder.viewOrNull() ?: return
    view.state = state
    if (state == null) return
    view.setKeyframeState(state.timeRemappingUiState.keyframeState)
    view.onTrackHelperAttached(fragment.editorViewModel.getRenderParams())
}
