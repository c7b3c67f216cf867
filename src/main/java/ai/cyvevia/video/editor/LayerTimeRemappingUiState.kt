package ai.cyvevia.video.editor

import app.editor.model.LayerUI
import remapui.RemapUiState

/**
 * layer and layerBarriers may be null; layerBarriers has untyped elements.
 */
data class LayerTimeRemappingUiState(
    val layer: LayerUI?,
    val layerBarriers: Pair<*, *>?,
    val timeRemappingUiState: RemapUiState,
    val isPlaying: Boolean
) {
    /** The time remapping state, under the name the panel reads it by. */
    val remapState: RemapUiState get() = timeRemappingUiState

    /** The frames the layer may not pass on either side (its neighbours), for the track panel. */
    val position: Pair<*, *>? get() = layerBarriers
}
