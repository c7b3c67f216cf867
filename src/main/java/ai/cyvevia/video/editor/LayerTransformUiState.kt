/*
 * Holds what a layer transform panel shows: layer, transform type, parameters and playing flag.
 */
package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import app.transform.ui.TransformParamUiState

data class LayerTransformUiState(
    val layer: LayerUI?, val type: TransformUiType, val transformParamUiState: TransformParamUiState, val isPlaying: Boolean,
)
