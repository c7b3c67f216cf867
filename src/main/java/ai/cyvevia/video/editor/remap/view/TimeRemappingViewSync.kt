package ai.cyvevia.video.editor.remap.view

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.LayerTimeRemappingUiState

/**
 * The time remapping panel follows its state (the view model's timeRemappingUiState, which
 * RemapStateLambda builds): the state that its buttons read (add or delete the key frame at the
 * playhead) and the key frames on its track. Nothing happens before the panel exists, or while the
 * state is null (the panel is hidden).
 */
fun timeRemappingViewSync(fragment: EditorFragment, state: LayerTimeRemappingUiState?) {
    val view = fragment.evnoLiaHolder.viewOrNull() ?: return
    view.state = state
    if (state == null) return
    view.setKeyframeState(state.timeRemappingUiState.keyframeState)
}
