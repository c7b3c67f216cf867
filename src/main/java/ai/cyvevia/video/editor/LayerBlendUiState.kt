/*
 * Holds what the blend-mode UI shows for one layer: the layer, if any, its blend parameters, the
 * list state and whether playback is running.
 */
package ai.cyvevia.video.editor

import app.blend.ui.BlendModeParamUiState
import app.blend.ui.EditorState
import app.editor.model.LayerUI

data class LayerBlendUiState(
    val layer: LayerUI?,
    val param: BlendModeParamUiState,
    val list: EditorState,
    val isPlaying: Boolean
)
