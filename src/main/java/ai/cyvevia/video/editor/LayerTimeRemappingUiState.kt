package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import remap.RemapUiState

/**
 * layer and layerBarriers may be null; layerBarriers has untyped elements.
 */
data class LayerTimeRemappingUiState(
    val layer: LayerUI?,
    val layerBarriers: Pair<*, *>?,
    val timeRemappingUiState: RemapUiState,
    val isPlaying: Boolean
)
